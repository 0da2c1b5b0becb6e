package com.pellenia.pellenia.insurance.checkout.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.insurance.common.network.models.Banner;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.Gson;
import com.mercadopago.model.CardToken;
import com.mercadopago.model.IdentificationType;
import com.mercadopago.model.PaymentMethod;

import java.util.Arrays;
import java.util.List;

//obtiene información de la tarjeta
//se obtiene información de la compra (Tipo de tarjeta, últimos cuatro numeros, nombre,
// fecha de expiración, tipo y numero de documento)
public class Step3 implements SummaryStep3 {

    /**
     * The coverage date is fixed when the step is built, and setCompleted never changes it.
     */
    private final int coverageDateYear;
    private final int coverageDateMonth;
    private final int coverageDateDay;
    /**
     * Starts false and is set to true only by setCompleted or when restored from a parcel; nothing
     * in this class sets it back to false.
     */
    private boolean completed;

    private String email;
    private String paymentMethodId;
    private String cardNumber;
    private String cardSecurityCode;
    private String expirationYear;
    private String expirationMonth;
    private String name;
    private String documentTypeId;
    private String documentNumber;
    private List<IdentificationType> documentTypes;
    private List<PaymentMethod> paymentMethods;
    private Banner banner;

    /**
     * The card and document fields stay null until setCompleted runs. The lists are kept as given,
     * not copied.
     */
    public Step3(List<IdentificationType> documentTypes, List<PaymentMethod> paymentMethods,
                 Banner banner, int coverageDateYear, int coverageDateMonth, int coverageDateDay) {

        this.documentTypes = documentTypes;
        this.paymentMethods = paymentMethods;
        this.banner = banner;
        this.coverageDateYear = coverageDateYear;
        this.coverageDateMonth = coverageDateMonth;
        this.coverageDateDay = coverageDateDay;
    }

    /**
     * Overwrites all nine fields at once and marks the step complete; a second call replaces the
     * earlier values and does not merge them.
     */
    public void setCompleted(String email, String paymentMethodId, String cardNumber,
                             String cardSecurityCode, String expirationYear, String expirationMonth,
                             String name, String documentTypeId, String documentNumber) {
        this.email = email;
        this.paymentMethodId = paymentMethodId;
        this.cardNumber = cardNumber;
        this.cardSecurityCode = cardSecurityCode;
        this.expirationYear = expirationYear;
        this.expirationMonth = expirationMonth;
        this.name = name;
        this.documentTypeId = documentTypeId;
        this.documentNumber = documentNumber;
        this.completed = true;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardSecurityCode() {
        return cardSecurityCode;
    }

    @Override
    public String getExpirationYear() {
        return expirationYear;
    }

    @Override
    public String getExpirationMonth() {
        return expirationMonth;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns null when no type id is selected, no type list is loaded, or no entry has that id.
     * If ids repeat, the first entry wins.
     */
    public IdentificationType getDocumentType() {
        return (this.documentTypeId == null || this.documentTypes == null) ? null :
                CollectionUtils.findFirstThatMatches(
                        this.documentTypes,
                        new CollectionUtils.Finder<IdentificationType>() {
                            @Override
                            public boolean find(IdentificationType documentType) {
                                return documentType.getId().equals(documentTypeId);
                            }
                        }
                );
    }

    public String getDocumentTypeId() {
        return documentTypeId;
    }

    @Override
    public String getDocumentTypeDescription() {
        IdentificationType documentType = getDocumentType();
        return documentType != null ? documentType.getName() : null;
    }

    public List<IdentificationType> getDocumentTypes() {
        return CollectionUtils.safeList(this.documentTypes);
    }

    public List<PaymentMethod> getPaymentMethods() {
        return CollectionUtils.safeList(this.paymentMethods);
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    @Override
    public String getDocumentNumber() {
        return documentNumber;
    }

    //Obtiene los últimos 4 números de la tarjeta
    @Override
    public String getEndingCardNumber() {
        // For "1234567890123456" this gives "3456"; a null or empty number gives null rather than
        // an empty string.
        return StringUtils.isEmpty(getCardNumber()) ? null : StringUtils.right(getCardNumber(), 4);
    }

    //Obtiene el texto obfuscado del código de seguridad de la tarjeta
    //El resultado es un texto con el mismo largo pero con cada caracter
    //representado por un '*'
    private String getObfuscatedSecurityCode() {
        return getObfuscated(getCardSecurityCode());
    }

    //Obtiene el texto obfuscado del año de vencimiento de la tarjeta
    //El resultado es un texto con el mismo largo pero con cada caracter
    //representado por un '*'
    private String getObfuscatedExpirationYear() {
        return getObfuscated(getExpirationYear());
    }

    //Obtiene el texto obfuscado del mes de vencimiento de la tarjeta
    //El resultado es un texto con el mismo largo pero con cada caracter
    //representado por un '*'
    private String getObfuscatedExpirationMonth() {
        return getObfuscated(getExpirationMonth());
    }

    //Obtiene el texto obfuscado de un texto cualquiera
    //El resultado es un texto con el mismo largo pero con cada caracter
    //representado por un '*'
    private String getObfuscated(String text) {
        // For example, "123" becomes "***". Null and empty input both give null, so toString
        // prints "null" for a missing value.
        return StringUtils.isEmpty(text) ? null : text.replaceAll(".", "*");
    }

    @Override
    public int getCoverageDateYear() {
        return coverageDateYear;
    }

    @Override
    public int getCoverageDateMonth() {
        return coverageDateMonth;
    }

    @Override
    public int getCoverageDateDay() {
        return coverageDateDay;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    /**
     * The card number, security code and expiry appear only as the last four digits or as masks.
     * The other fields are printed as stored.
     */
    @Override
    public String toString() {

        return "Step3{" +
                "email='" + email + '\'' +
                ", paymentMethodId='" + paymentMethodId + '\'' +
                ", endingCardNumber='" + getEndingCardNumber() + '\'' +
                ", cardSecurityCode='" + getObfuscatedSecurityCode() + '\'' +
                ", expirationYear='" + getObfuscatedExpirationYear() + '\'' +
                ", expirationMonth='" + getObfuscatedExpirationMonth() + '\'' +
                ", name='" + name + '\'' +
                ", documentTypeId='" + documentTypeId + '\'' +
                ", documentNumber='" + documentNumber + '\'' +
                ", coverageDateYear=" + getCoverageDateYear() + "'" +
                ", coverageDateMonth=" + getCoverageDateMonth() + "'" +
                ", coverageDateDay=" + getCoverageDateDay() + "'" +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in Step3(Parcel) exactly. Adding or moving a
        // field means changing both places.
        dest.writeValue(this.banner);
        dest.writeString(this.email);
        dest.writeString(this.paymentMethodId);
        dest.writeString(this.cardNumber);
        dest.writeString(this.cardSecurityCode);
        dest.writeString(this.expirationYear);
        dest.writeString(this.expirationMonth);
        dest.writeString(this.name);
        dest.writeString(this.documentTypeId);
        dest.writeString(this.documentNumber);
        dest.writeInt(this.coverageDateYear);
        dest.writeInt(this.coverageDateMonth);
        dest.writeInt(this.coverageDateDay);
        // Stored as 1 or 0 because there is no boolean write; it is read back as true for any
        // non-zero byte.
        dest.writeByte((byte) (this.completed ? 1 : 0));

        // Both lists travel as JSON strings and must stay the last two entries, read back in this
        // same order. A null list is written as the JSON text "null".
        final Gson gson = new Gson();
        dest.writeString(gson.toJson(this.documentTypes));
        dest.writeString(gson.toJson(this.paymentMethods));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds the step from the layout that writeToParcel writes; any mismatch in order shifts
     * every later field.
     */
    protected Step3(Parcel in) {
        this.banner = (Banner) in.readValue(Banner.class.getClassLoader());
        this.email = in.readString();
        this.paymentMethodId = in.readString();
        this.cardNumber = in.readString();
        this.cardSecurityCode = in.readString();
        this.expirationYear = in.readString();
        this.expirationMonth = in.readString();
        this.name = in.readString();
        this.documentTypeId = in.readString();
        this.documentNumber = in.readString();
        this.coverageDateYear = in.readInt();
        this.coverageDateMonth = in.readInt();
        this.coverageDateDay = in.readInt();
        this.completed = in.readByte() != 0;

        final Gson gson = new Gson();
        // Las listas pueden haberse escrito como "null"
        IdentificationType[] documentTypesArray =
                gson.fromJson(in.readString(), IdentificationType[].class);
        // Arrays.asList gives a fixed-size list, so items cannot be added to or removed from the
        // restored list.
        this.documentTypes = documentTypesArray != null ? Arrays.asList(documentTypesArray) : null;

        PaymentMethod[] paymentMethodsArray =
                gson.fromJson(in.readString(), PaymentMethod[].class);
        this.paymentMethods = paymentMethodsArray != null ? Arrays.asList(paymentMethodsArray) : null;
    }

    public static final Parcelable.Creator<Step3> CREATOR = new Parcelable.Creator<Step3>() {
        @Override
        public Step3 createFromParcel(Parcel source) {
            return new Step3(source);
        }

        @Override
        public Step3[] newArray(int size) {
            return new Step3[size];
        }
    };

    /**
     * Builds one label per document type, in list order. The mapping turns a null entry into an
     * empty label.
     */
    public CharSequence[] getDocumentTypesDescriptions() {

        List<IdentificationType> list = getDocumentTypes();

        return CollectionUtils.mapToList(list, true,
                new CollectionUtils.Function<IdentificationType, CharSequence>() {

                    @Override
                    public CharSequence apply(IdentificationType from) {
                        return from != null ? from.getName() : "";
                    }
                }
        ).toArray(new CharSequence[list.size()]);
    }

    // Obtiene la descripción del tipo de documento a partir del id otorgado
    //Para eso accede a la lista de tipo de documentos
    // y busca el primer elemento que coincida con el id otorgado
    public String getDocumentTypeDescription(final String id) {
        // id must not be null, because the comparison calls id.equals and a null id throws
        // NullPointerException. Returns null when no type matches.
        IdentificationType identificationType =
                CollectionUtils.findFirstThatMatches(getDocumentTypes(),
                        new CollectionUtils.Finder<IdentificationType>() {
                            @Override
                            public boolean find(IdentificationType documentType) {
                                return id.equals(documentType.getId());
                            }
                        }
                );
        return identificationType != null ? identificationType.getName() : null;
    }

    // Obtiene el metodo de pago a partir del id otorgado
    //Para eso accede a la lista de métodos de pago
    // y busca el primer elemento que coincida con el id otorgado
    public PaymentMethod getPaymentMethod(final String id) {
        // Same rules as getDocumentTypeDescription(String): a null id throws, and no match returns
        // null.
        return CollectionUtils.findFirstThatMatches(
                getPaymentMethods(),
                new CollectionUtils.Finder<PaymentMethod>() {
                    @Override
                    public boolean find(PaymentMethod paymentMethod) {
                        return id.equals(paymentMethod.getId());
                    }
                }
        );
    }

    // Obtiene el tipo de documento a partir del id otorgado
    //Para eso accede a la lista de tipo de documentos
    // y busca el primer elemento que coincida con el id otorgado
    public IdentificationType getDocumentType(final String id) {
        return CollectionUtils.findFirstThatMatches(
                getDocumentTypes(),
                new CollectionUtils.Finder<IdentificationType>() {
                    @Override
                    public boolean find(IdentificationType documentType) {
                        return id.equals(documentType.getId());
                    }
                }
        );
    }

    public CardToken getCardToken() {

        // Month and year fall back to 0 when the stored text is null or not a number. For example,
        // "07" gives 7 and "ab" gives 0.
        Integer expirationMonth = 0;
        Integer expirationYear = 0;

        try { expirationMonth = Integer.valueOf(getExpirationMonth()); } catch (Exception error) {}
        try { expirationYear = Integer.valueOf(getExpirationYear()); } catch (Exception error) {}

        // Only the card number goes through StringUtils.safeString; the other text fields are
        // passed as stored, including null.
        return new CardToken(
                StringUtils.safeString(getCardNumber()),
                expirationMonth,
                expirationYear,
                getCardSecurityCode(),
                getName(),
                getDocumentTypeId(),
                getDocumentNumber()
        );
    }

    public Banner getBanner() {
        return banner;
    }
}
