/*
 * Shows an insurance contact center's email, phone and claim email, taken from the launching
 * intent, and collects a contact form that is sent through ContactUsPresenter. onCreate must
 * inject the repository before it builds the presenter, and must create the validator before the
 * send listener can use it. Tapping send validates the fields, hides the keyboard, reads the
 * fields into a ContactForm and passes it to the presenter. The presenter answers through the View
 * callbacks, which either finish with a result or show a retry view that rebuilds the form.
 */
package com.pellenia.pellenia.insurance.contact.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.view.View
import android.widget.Button

import com.pellenia.pellenia.R
import com.pellenia.pellenia.activities.ChildActivity
import com.pellenia.pellenia.external.validator.FormValidator
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils
import com.pellenia.pellenia.insurance.common.network.models.ContactCenter
import com.pellenia.pellenia.insurance.common.network.models.ContactForm
import com.pellenia.pellenia.insurance.common.repositores.InsuranceRepository
import com.pellenia.pellenia.insurance.contact.presenters.ContactUsPresenter
import com.pellenia.pellenia.views.TextViewCompoundCompat

import javax.inject.Inject

class ContactUsActivity : ChildActivity(), ContactUsPresenter.View {


    @Inject
    lateinit var repository: InsuranceRepository

    lateinit var mValidator: FormValidator

    lateinit var presenter: ContactUsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_insurance_contact_us)
        // Must run before the presenter is built, because repository is lateinit and reading it
        // before injection throws.
        applicationComponent.inject(this)

        mValidator = FormValidator()
        updateValidators()

        presenter = ContactUsPresenter(this, repository)

        // If the extra is missing, getParcelableExtra returns null and the safe calls in
        // showContactData set null text on all three labels.
        showContactData(intent.getParcelableExtra<ContactCenter>(EXTRA_CONTACT))
        setupSendListener()

    }

    private fun showContactData(contact: ContactCenter?)
    {
        val email = findViewById<TextViewCompoundCompat>(R.id.contactEmail)
        email.text = contact?.email

        val phone = findViewById<TextViewCompoundCompat>(R.id.contactPhone)
        phone.text = contact?.phone

        val claimEmail = findViewById<TextViewCompoundCompat>(R.id.claimEmail)
        claimEmail.text = contact?.claimEmail
    }

    private fun updateValidators() {
        // Clears earlier rules so that calling this again does not stack duplicate validators.
        mValidator.removeAllValidates()

        // Each tracking label starts with the screen name, for example "InsuranceContactUs -
        // Nombre requerido".
        FormValidatorUtils.addNotEmptyValidator(this, mValidator, findViewById<TextInputLayout>(R.id.nameLayout), "$trackingScreenName - Nombre requerido")
        FormValidatorUtils.addPhoneValidator(this, mValidator, findViewById<TextInputEditText>(R.id.phoneAreaEditText), findViewById<TextInputEditText>(R.id.phoneNumbeEditText), "$trackingScreenName - Tel\u00e9fono incorrecto")
        FormValidatorUtils.addEmailValidator(this, mValidator, findViewById<TextInputEditText>(R.id.emailEditText), "$trackingScreenName - Email requerido" )
        FormValidatorUtils.addNotEmptyValidator(this, mValidator, findViewById<TextInputLayout>(R.id.messageLayout), "$trackingScreenName - Consulta requerida")

    }

    private fun setupSendListener() {
        findViewById<Button>(R.id.sendButton).setOnClickListener {
            // The form is built and sent only when every registered validator passes; otherwise
            // the click does nothing here.
            if (mValidator.validate()) {
                hideSoftKeyboard()
                val form = createContactForm()
                presenter.sendContactForm(form)
            }
        }
    }

    private fun createContactForm(): ContactForm
    {
        val name = findViewById<TextInputEditText>(R.id.nameEditText).text.toString()
        val area = findViewById<TextInputEditText>(R.id.phoneAreaEditText).text.toString()
        val phone =findViewById<TextInputEditText>(R.id.phoneNumbeEditText).text.toString()
        val email = findViewById<TextInputEditText>(R.id.emailEditText).text.toString()
        val message = findViewById<TextInputEditText>(R.id.messageEditText).text.toString()

        return ContactForm(name, area,phone,email,message)
    }

    override fun showLoading(){
        showLoadingView()
    }

    override fun showSuccessMessage(message:String?){
        // Puts the message, which may be null, on the activity's own launching intent and returns
        // it as the result, so the caller reads it under EXTRA_CONTACT_SUCCESS_MESSAGE.
        intent.putExtra(EXTRA_CONTACT_SUCCESS_MESSAGE, message)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showNetworkError(){
        // The retry re-reads the fields when it runs, so edits made since the first send are
        // included, and the validators are not run again.
        showNetworkErrorView { presenter.sendContactForm(createContactForm()) }
    }

    override fun showError(error: String?){
        // The retry works the same way as in showNetworkError.
        showErrorView { presenter.sendContactForm(createContactForm()) }
    }

    override fun getTrackingScreenName() = "InsuranceContactUs"

    companion object {
        const val EXTRA_CONTACT_SUCCESS_MESSAGE = "EXTRA_CONTACT_SUCCESS_MESSAGE"
        private const val EXTRA_CONTACT = "EXTRA_CONTACT"
        private val LOG_TAG = ContactUsActivity::class.java.simpleName

        /**
         * Other classes must use this to attach the contact, because the extra key is private.
         */
        fun newIntent(context: Context, contact: ContactCenter): Intent {
            return Intent(context, ContactUsActivity::class.java)
                    .apply { putExtra(EXTRA_CONTACT, contact) }
        }
    }
}
