/*
 * Shows a list of Delivery entries handed over in the launching intent and returns a chosen Option
 * to the caller as the activity result. newIntent stores the list under one extra. onCreate reads
 * the list back and fills a vertical RecyclerView through ScheduleDateAdapter, passing this
 * activity as a ScheduleDateListener. It then wires the cancel button, so init must run before
 * listener, which sets a click handler on the button init looks up.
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
import com.pellenia.pellenia.checkout.delivery.adapter.ScheduleDateAdapter;
import com.pellenia.pellenia.checkout.models.Delivery;
import com.pellenia.pellenia.checkout.pickup.models.Option;

import java.util.ArrayList;

public class ScheduleDateDateDialogActivity extends AppCompatActivity
        implements ScheduleDateListener{

    private Button mButtonCancel;
    private RecyclerView mRecyclerView;

    /**
     * Key of the chosen Option in the result intent; the input list travels under EXTRA_DELIVERY
     * instead.
     */
    private static final String EXTRA_OPTION = "extra_option";
    private static final String EXTRA_DELIVERY = "extra_delivery";
    public static Intent newIntent(Context context, ArrayList<Delivery> cityList) {

        Intent intent = new Intent(context, ScheduleDateDateDialogActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_DELIVERY, cityList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduledate);
        init();
        listener();
    }

    private void init() {

        ArrayList<Delivery> data = getIntent().getParcelableArrayListExtra(EXTRA_DELIVERY);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerDeliveryDate);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new ScheduleDateAdapter(data, this));
        mButtonCancel = (Button) findViewById(R.id.cancel);

    }

    private void listener() {

        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Leaves without calling setResult, so the caller gets the default canceled result
                // and no Option.
                onBackPressed();
            }
        });
    }

    private void deliverResult(Option option) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OPTION, option);
        // The result must be set before finish so it reaches the activity that started this one.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClickDate(Option option) {
        deliverResult(option);
    }
}
