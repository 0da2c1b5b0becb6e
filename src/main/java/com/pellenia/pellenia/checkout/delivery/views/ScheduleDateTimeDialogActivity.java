/*
 * Shows a list of Hour entries passed in the launching intent and returns the chosen Hour to the
 * caller with RESULT_OK. onCreate reads the list and shows it vertically through
 * HourDeliveryAdapter, passing this activity as a ScheduleTimeListener. It then hooks the cancel
 * button to back navigation. onClickTime hands the picked Hour to deliverResult, which sets the
 * result and finishes.
 */
package com.pellenia.pellenia.checkout.delivery.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.delivery.adapter.HourDeliveryAdapter;
import com.pellenia.pellenia.checkout.models.Hour;

import java.util.ArrayList;

public class ScheduleDateTimeDialogActivity extends AppCompatActivity
implements ScheduleTimeListener{

    private Button mButtonCancel;
    private RecyclerView mRecyclerView;

    /**
     * Shared key: it carries the Hour list into this activity and the single chosen Hour back out,
     * so callers read the result under the same name.
     */
    private static final String EXTRA_HOUR = "extra_hour";
    public static Intent newIntent(Context context, ArrayList<Hour> times) {

        Intent intent = new Intent(context, ScheduleDateTimeDialogActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_HOUR, times);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduletime);
        init();
        listener();
    }

    private void init() {

        ArrayList<Hour> data = getIntent().getParcelableArrayListExtra(EXTRA_HOUR);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewHours);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new HourDeliveryAdapter(data, this));
        mButtonCancel = (Button) findViewById(R.id.cancel);

    }

    private void listener() {

        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // No result is set here, so the caller sees a canceled result.
                onBackPressed();
            }
        });

    }

    private void deliverResult(Hour hour) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_HOUR, hour);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onClickTime(Hour hour) {
        deliverResult(hour);
    }
}
