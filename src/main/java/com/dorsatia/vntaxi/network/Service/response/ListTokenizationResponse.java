/*
 * Defines the model for a response listing payment cards, which Gson fills by the JSON keys in
 * @SerializedName and Android can move between components as Parcelable objects. Each Data entry
 * holds two separately parsed lists, MpassCard and SacomCard, and getCards merges them behind the
 * common Card interface. Cash is a third Card with no fields, shared through Cash.get().
 * Card.CardType turns integer payment-type codes into enum values and back, and CardStatus does
 * the same for status codes. Each Parcelable class must read its values in the same order it
 * writes them, or every later value is read from the wrong slot.
 */
package com.dorsatia.vntaxi.network.Service.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.global.main.MainApp;
import com.dorsatia.vntaxi.network.Service.payment.ApiPayment;
import com.dorsatia.vntaxi.network.Service.payment.app.AppPaymentApi;
import com.dorsatia.vntaxi.network.Service.payment.sacom.SacomPaymentApi;
import com.dorsatia.vntaxi.utils.Utils;

import java.util.ArrayList;

/**
 * The data payload declared to BaseDataResponse is a list of Data entries. This outer class only
 * hosts the nested card types and adds no members of its own.
 */
public class ListTokenizationResponse extends BaseDataResponse<ArrayList<ListTokenizationResponse.Data>> {

    /**
     * A Data entry keeps the two card lists apart as they were parsed. Callers that want one list
     * of Card objects use getCards.
     */
    public static class Data implements Parcelable {
        /**
         * Either list may be null when its key is absent. getCards and the Parcel code both cope
         * with null.
         */
        ArrayList<SacomCard> sacom;
        ArrayList<MpassCard> mpass;

        /**
         * Builds a new list on every call, with mpass cards first and sacom cards after, skipping
         * any list that is null. With both lists null the result is an empty list, not null.
         * Changes to the returned list never reach the fields.
         */
        public ArrayList<Card> getCards() {
            ArrayList<Card> cards = new ArrayList<>();
            if (mpass != null) {
                cards.addAll(mpass);
            }

            if (sacom != null) {
                cards.addAll(sacom);
            }
            return cards;
        }

        /**
         * sacom is read before mpass to match writeToParcel. A list written as null by
         * writeTypedList comes back as null from createTypedArrayList, so a missing list stays
         * missing after the round trip.
         */
        protected Data(Parcel in) {
            sacom = in.createTypedArrayList(SacomCard.CREATOR);
            mpass = in.createTypedArrayList(MpassCard.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as read in Data(Parcel)
            dest.writeTypedList(sacom);
            dest.writeTypedList(mpass);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static field by the name CREATOR to rebuild Data from a Parcel.
         * Each element is rebuilt through the CREATOR of its own card class.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    /**
     * Card states decoded from the integer status_code. UNKNOWN covers every code outside 1 to 5.
     */
    public enum CardStatus {
        NORMAL, PIN_UNCREATE, EXPIRY, BLOCKED, CLOSED, UNKNOWN;

        /**
         * Checks the codes 1 to 5 in turn. For example, 3 gives EXPIRY, while 0, 6 or a negative
         * code falls through to UNKNOWN.
         */
        public static CardStatus of(int statusCode) {
            if (statusCode == 1) {
                return NORMAL;
            }
            if (statusCode == 2) {
                return PIN_UNCREATE;
            }
            if (statusCode == 3) {
                return EXPIRY;
            }
            if (statusCode == 4) {
                return BLOCKED;
            }
            if (statusCode == 5) {
                return CLOSED;
            }
            return UNKNOWN;
        }
    }

    /**
     * Common view over MpassCard, SacomCard and Cash, so lists and screens can treat them alike.
     * Implementations ignore setters and return fixed values for fields they do not have.
     */
    public interface Card extends Parcelable {

		/**
		 * Integer payment-type codes. No two share a number, so CardType.typeOf and CardType.value
		 * map them one to one.
		 */
		int UNKNOW_CODE = -1;
		int CASH_CODE = 1;
		int MCC_CODE = 13;
		int MPASS_CODE = 15;
		int Mobile_Banking_CODE = 16;
		int MPASS_QR_CODE = 17;

		int Sacombank_Napas_CODE = 22;
		int MoMo_CODE = 21;

		/**
		 * Picks a title icon from a numeric type code. For code 22 it delegates to
		 * SacomCard.getTitleIcon with the cardType string, which must then be non-null because a
		 * switch on a null String throws. For example, type 17 maps to MPASS_QR and returns the
		 * mpass drawable.
		 */
		static int getTitleIcon(int type, String cardType) {
			CardType cardTypeValue = CardType.typeOf(type);
			if (cardTypeValue == CardType.SACOM_NAPAS) {
				return SacomCard.getTitleIcon(cardType);
			}

			if (cardTypeValue == CardType.MCC) {
				return R.drawable.ic_mcc_method;
			}

			if (cardTypeValue == CardType.MPASS) {
				return R.drawable.ic_mpass_method;
			}

			if (cardTypeValue == CardType.MPASS_QR) {
				return R.drawable.ic_mpass_method;
			}

			if (cardTypeValue == CardType.CASH) {
				return R.drawable.ic_cash_24px;
			}

			// MobileBanking, MOMO and any unknown code reach this line. 0 is never a valid Android
			// resource id, so callers can read it as "no icon".
			return 0;
		}


        /**
         * Cash is told apart by its class alone, so any Cash object counts, including one rebuilt
         * from a Parcel.
         */
        static boolean checkIsCash(Card card){
            return  (card instanceof Cash);
        }

        /**
         * Per-card title and logo drawables. Implementations may return the same drawable for
         * both.
         */
        int getTitleIcon();
        int getLogoIcon();

        /**
         * Symbolic payment types for the integer codes above. UNKNOW stands for codes that have no
         * constant.
         */
        enum CardType {
            MPASS, MCC, MPASS_QR, MobileBanking, MOMO, SACOM_NAPAS, CASH, UNKNOW;

            /**
             * Returns the integer code for each constant. For example, MOMO gives 21.
             */
            public int value() {
                switch (this) {
                    case MPASS:
                        return MPASS_CODE;
                    case MCC:
                        return MCC_CODE;
                    case MPASS_QR:
                        return MPASS_QR_CODE;
                    case MobileBanking:
                        return Mobile_Banking_CODE;
                    case MOMO:
                        return MoMo_CODE;
                    case SACOM_NAPAS:
                        return Sacombank_Napas_CODE;
                    case CASH:
                        return CASH_CODE;
                    // Only UNKNOW reaches this branch, giving -1. typeOf(-1) also returns UNKNOW,
                    // so even the fallback round-trips.
                    default:
                        return UNKNOW_CODE;
                }
            }

            /**
             * Reverse of value(). Any code not matched by a case, such as 14 or 0, leaves the
             * switch and returns UNKNOW.
             */
            public static CardType typeOf(int type) {
                switch (type) {
                    case MPASS_CODE:
                        return MPASS;

                    case CASH_CODE:
                        return CASH;

                    case MCC_CODE:
                        return MCC;

                    case MPASS_QR_CODE:
                        return MPASS_QR;

                    case Mobile_Banking_CODE:
                        return MobileBanking;

                    case Sacombank_Napas_CODE:
                        return SACOM_NAPAS;

					case MoMo_CODE:
						return MOMO;
                }

                return UNKNOW;
            }

            /**
             * For example, isUnKnow(14) and isUnKnow(-1) are both true, while isUnKnow(15) is
             * false.
             */
            public static boolean isUnKnow(int type) {
                return (typeOf(type) == UNKNOW);
            }
        }

        /**
         * Mutators shared by all card kinds. SacomCard and Cash leave some or all of them empty,
         * so a value set here is not guaranteed to be kept.
         */
        void setCardId(String cardId);
        void setCompanyName(String companyName);
        void setStatusLabel(String statusLabel);
        void setAmountAvailable(String amountAvailable);

        void setAutoSystemAuto(String value);
        void setPrimary(int primary);
        void setPaymentToken(String paymentToken);
        void setCardType(String cardType);

        void setCardTypeLabel(String cardTypeLabel);
        int getPaymentMethodId();

        void setCardNumber(String cardNumber);
        void setStatusCode(int statusCode);


        void setCardToken(String cardToken);
        String getCardToken();

        boolean getAutoCharge();
        String getAmountAvailable();
        CardStatus getCardStatus();
        void setPaymentMethodId(int paymentMethodId);

        void setDebt(String debt);
        String getStatusLabel();

        void setCardName(String cardName);

        void setTokenId(int tokenId);
        String getPaymentToken();

        void setIssuedDate(String issuedDate);

        void setExpiryDate(String expiryDate);



        /**
         * Short masked form of the card number. How it behaves on short or null numbers depends on
         * the implementation.
         */
        String get6Digit();
        String getCardName();
        ApiPayment getPaymentApi();
        boolean isPrimary();
        boolean isCashless();
        String getCompanyName();
        String getCardNumber();
        String getCardId();
        String getExpiryDate();
        int getTokenId();
    }

    /**
     * Card parsed from the mpass list. It carries the full set of Card fields and uses
     * AppPaymentApi for payments.
     */
    public static class MpassCard implements Card {
		@Expose
		@SerializedName("card_id")
		private String cardId;
		@Expose
		@SerializedName("card_name")
		private String cardName;
		@Expose
		@SerializedName("company_name")
		private String companyName;
		@Expose
		@SerializedName("card_number")
		private String cardNumber;
		@Expose
		@SerializedName("card_token")
		private String cardToken;
		@Expose
		@SerializedName("debt")
		private String debt;
		@Expose
		@SerializedName("card_type")
		private String cardType;
		@Expose
		@SerializedName("issued_date")
		private String issuedDate;
		@Expose
		@SerializedName("expiry_date")
		private String expiryDate;
		@Expose
		@SerializedName("card_type_label")
		private String cardTypeLabel;
		@Expose
		@SerializedName("primary")
		private int primary;
		@Expose
		@SerializedName("payment_method_id")
		private int paymentMethodId;
		@Expose
		@SerializedName("system_auto")
		private String system_auto;
		@SerializedName("status_code")
		private int statusCode;
		@SerializedName("amount_available")
		private String amountAvailable;
		@SerializedName("status_label")
		private String statusLabel;
		@Expose
		@SerializedName("payment_token")
		private String paymentToken;
		@Expose
		@SerializedName("token_id")
		private int tokenId;

		/**
		 * Builds a card holding only a token, id and number. Every other string stays null and
		 * every int stays 0, so isPrimary and getAutoCharge return false and getCardStatus returns
		 * UNKNOWN.
		 */
		public static MpassCard of(String cardToken, String cardId, String cardNumber) {
			MpassCard card = new MpassCard();
			card.cardToken = cardToken;
			card.cardId = cardId;
			card.cardNumber = cardNumber;
			return card;
		}

		/**
		 * Reads 18 values in exactly the order writeToParcel writes them. Adding or moving a field
		 * means changing both methods the same way.
		 */
		protected MpassCard(Parcel in) {
			cardId = in.readString();
			cardName = in.readString();
			companyName = in.readString();
			cardNumber = in.readString();
			cardToken = in.readString();
			debt = in.readString();
			cardType = in.readString();
			issuedDate = in.readString();
			expiryDate = in.readString();
			cardTypeLabel = in.readString();
			primary = in.readInt();
			paymentMethodId = in.readInt();
			system_auto = in.readString();
			statusCode = in.readInt();
			amountAvailable = in.readString();
			statusLabel = in.readString();
			paymentToken = in.readString();
			tokenId = in.readInt();
		}

		/**
		 * No-argument constructor used by of(). Gson also uses a no-argument constructor when one
		 * exists.
		 */
		public MpassCard() {

		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Write order must match MpassCard(Parcel) field for field, ints included.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(cardId);
			dest.writeString(cardName);
			dest.writeString(companyName);
			dest.writeString(cardNumber);
			dest.writeString(cardToken);
			dest.writeString(debt);
			dest.writeString(cardType);
			dest.writeString(issuedDate);
			dest.writeString(expiryDate);
			dest.writeString(cardTypeLabel);
			dest.writeInt(primary);
			dest.writeInt(paymentMethodId);
			dest.writeString(system_auto);
			dest.writeInt(statusCode);
			dest.writeString(amountAvailable);
			dest.writeString(statusLabel);
			dest.writeString(paymentToken);
			dest.writeInt(tokenId);
		}

		public static final Creator<MpassCard> CREATOR = new Creator<MpassCard>() {
			@Override
			public MpassCard createFromParcel(Parcel in) {
				return new MpassCard(in);
			}

			@Override
			public MpassCard[] newArray(int size) {
				return new MpassCard[size];
			}
		};

		@Override
		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}

		@Override
		public void setDebt(String debt) {
			this.debt = debt;
		}

		@Override
		public void setStatusLabel(String statusLabel) {
			this.statusLabel = statusLabel;
		}

		@Override
		public void setAmountAvailable(String amountAvailable) {
			this.amountAvailable = amountAvailable;
		}

		@Override
		public void setAutoSystemAuto(String value) {
			this.system_auto = value;
		}

		@Override
		public void setCardTypeLabel(String cardTypeLabel) {
			this.cardTypeLabel = cardTypeLabel;
		}

		@Override
		public void setIssuedDate(String issuedDate) {
			this.issuedDate = issuedDate;
		}

		@Override
		public void setCardId(String cardId) {
			this.cardId = cardId;
		}

		@Override
		public void setCardName(String cardName) {
			this.cardName = cardName;
		}

		@Override
		public void setCardToken(String cardToken) {
			this.cardToken = cardToken;
		}

		@Override
		public void setCardNumber(String cardNumber) {
			this.cardNumber = cardNumber;
		}

		@Override
		public void setExpiryDate(String expiryDate) {
			this.expiryDate = expiryDate;
		}

		@Override
		public void setCardType(String cardType) {
			this.cardType = cardType;
		}

		@Override
		public void setPrimary(int primary) {
			this.primary = primary;
		}

		@Override
		public void setStatusCode(int statusCode) {
			this.statusCode = statusCode;
		}

		@Override
		public void setTokenId(int tokenId) {
			this.tokenId = tokenId;
		}

		@Override
		public void setPaymentToken(String paymentToken) {
			this.paymentToken = paymentToken;
		}

		@Override
		public void setPaymentMethodId(int paymentMethodId) {
			this.paymentMethodId = paymentMethodId;
		}

		@Override
		public String getCardId() {
			// Returns an empty string instead of null, so callers can call String methods on the
			// result directly.
			return cardId == null? "": cardId;
		}

		@Override
		public String getCardName() {
			return cardName;
		}

		@Override
		public String getCompanyName() {
			return companyName;
		}

		@Override
		public String getCardNumber() {
			// Keeps the last six characters and masks the rest. For example, "1234567890123456"
			// gives the tail "123456", then "12 3456", then "**** **** **12 3456".
			try {
				int length = cardNumber.length();
				StringBuilder builder = new StringBuilder(cardNumber.substring(length - 6));
				builder.insert(2, " ");
				builder.insert(0, "**** **** **");
				return builder.toString();
			} catch (Exception ex) {
				return cardNumber;
			}
		}

		/**
		 * Keeps the last six characters behind "**", so "1234567890123456" gives "**123456". It
		 * needs a non-null number of at least six characters.
		 */
		@Override
		public String get6Digit() {
			int length = cardNumber.length();
			return "**" + cardNumber.subSequence(length-6, cardNumber.length()).toString();
		}

		@Override
		public String getCardToken() {
			return cardToken;
		}

		public String getDebt() {
			return debt;
		}

		public String getCardType() {
			return cardType;
		}

		public String getIssuedDate() {
			return issuedDate;
		}

		@Override
		public String getExpiryDate() {
			// Passes the stored value to Utils.formatDate with "yyyy-MM-dd" as the input pattern
			// and "dd/MM/yyyy" as the output pattern. SacomCard returns its expiry date
			// unconverted.
			return Utils.formatDate(expiryDate, "yyyy-MM-dd", "dd/MM/yyyy");
		}

		@Override
		public int getTokenId() {
			return tokenId;
		}

		@Override
		public String getPaymentToken() {
			return paymentToken;
		}

		public String getCardTypeLabel() {
			return cardTypeLabel;
		}

		@Override
		public boolean isPrimary() {
			// Only the value 1 marks the primary card. 0, 2 or any other number gives false.
			return primary == 1;
		}

		/**
		 * Builds a new AppPaymentApi on each call rather than keeping one.
		 */
		@Override
		public ApiPayment getPaymentApi() {
			return new AppPaymentApi();
		}

		@Override
		public boolean isCashless() {
			// Always true here, since an MpassCard is never an instance of Cash.
			return !Card.checkIsCash(this);
		}

		@Override
		public int getPaymentMethodId() {
			return paymentMethodId;
		}

		@Override
		public boolean getAutoCharge() {
			// True only for the exact string "1". Null, "0" or " 1" all give false.
			return system_auto != null && system_auto.equals("1");
		}

		@Override
		public String getAmountAvailable() {
			return amountAvailable;
		}

		@Override
		public CardStatus getCardStatus() {
			// Uses the full CardStatus mapping, so a status code of 4 reads as BLOCKED.
			return CardStatus.of(statusCode);
		}

		/**
		 * Two cards are equal when both ids are non-null and match. A card with a null id equals
		 * only itself.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}
			MpassCard that = (MpassCard) obj;
			return (that.cardId != null && cardId != null && cardId.equals(that.cardId));
		}

		@Override
		public String getStatusLabel() {
			return statusLabel;
		}

		/**
		 * The title and logo both use the mpass drawable.
		 */
		public int getTitleIcon() {
			return R.drawable.ic_mpass_method;
		}
		public int getLogoIcon(){
			return R.drawable.ic_mpass_method;
		}
	}

    /**
     * Card parsed from the sacom list. Only the fields below are stored; the Card members it has
     * no field for are empty setters or return fixed values.
     */
    public static class SacomCard implements Card {

        /**
         * Separate from Card.CardType. It decodes the three-character card_type string that picks
         * the network icons.
         */
        public enum CardType {
            ATM, VISA, MASTERCARD, AMERICAN_EXPRESS, JCB, UNKNOW;

            /**
             * A string with no matching case, such as "003", gives UNKNOW. A null string throws
             * from the switch, so callers need card_type to be set.
             */
            static CardType of(String cardType) {
                switch (cardType) {
                    case "000":
                        return ATM;

                    case "001":
                        return VISA;

                    case "002":
                        return MASTERCARD;

                    case "004":
                        return AMERICAN_EXPRESS;

                    case "007":
                        return JCB;

                }
                return UNKNOW;
            }
        }
		@SerializedName("status_code")
		int statusCode;
		@SerializedName("card_token")
		String cardToken;
		@SerializedName("card_number")
		String cardNumber;
		@SerializedName("card_id")
		String cardId;
		@SerializedName("primary")
		int primary;
		@SerializedName("card_type")
		String cardType;
		@Expose
		@SerializedName("payment_token")
		private String paymentToken;
		@SerializedName("expiry_date")
		String expiryDate;
		@Expose
		@SerializedName("token_id")
		private int tokenId;
		@Expose
		@SerializedName("payment_method_id")
		private int paymentMethodId;

        /**
         * Static form of the instance getTitleIcon, used by Card.getTitleIcon when only the type
         * string is known. ATM and UNKNOW both fall to the ATM drawable.
         */
        public static int getTitleIcon(String cardType) {
            switch (CardType.of(cardType)) {
                case VISA:
                    return R.drawable.ic_title_visa;
                case MASTERCARD:
                    return R.drawable.ic_title_master_card;
                case AMERICAN_EXPRESS:
                    return R.drawable.ic_title_american_express;
                case JCB:
                    return R.drawable.ic_title_jcb;
                default:
                    return R.drawable.ic_title_atm;
            }
        }

        /**
         * Reads 10 values in the same order writeToParcel writes them. The two methods must change
         * together.
         */
        protected SacomCard(Parcel in) {
            cardId = in.readString();
            cardToken = in.readString();
            cardNumber = in.readString();
            expiryDate = in.readString();
            cardType = in.readString();
            primary = in.readInt();
            statusCode = in.readInt();
			paymentToken = in.readString();
			tokenId = in.readInt();
			paymentMethodId = in.readInt();
        }

        public SacomCard() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order must match SacomCard(Parcel), ending with paymentToken, tokenId and
         * paymentMethodId.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cardId);
            dest.writeString(cardToken);
            dest.writeString(cardNumber);
            dest.writeString(expiryDate);
            dest.writeString(cardType);
            dest.writeInt(primary);
            dest.writeInt(statusCode);
			dest.writeString(paymentToken);
			dest.writeInt(tokenId);
			dest.writeInt(paymentMethodId);
        }

        @Override
        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        @Override
        public void setCardToken(String cardToken) {
            this.cardToken = cardToken;
        }

        @Override
        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        @Override
        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        @Override
        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        @Override
        public void setPrimary(int primary) {
            this.primary = primary;
        }

        @Override
        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        @Override
		public void setTokenId(int tokenId) {
			this.tokenId = tokenId;
		}

		@Override
		public void setPaymentToken(String paymentToken) {
			this.paymentToken = paymentToken;
		}

		@Override
		public void setPaymentMethodId(int paymentMethodId) {
			this.paymentMethodId = paymentMethodId;
		}

		@Override
		public int getPaymentMethodId() {
			return paymentMethodId;
		}

        @Override
        public String get6Digit() {
            // Same masking as MpassCard.get6Digit, for example "**123456". A null or too-short
            // number hits the catch and is returned as stored.
            try {
                int length = cardNumber.length();
                return "**" + cardNumber.subSequence(length-6, cardNumber.length()).toString();
            }catch (Exception ex){
                return cardNumber;
            }
        }

        @Override
        public CardStatus getCardStatus() {
            // Only status code 1 is decoded, as NORMAL. Codes 2 to 5 give UNKNOWN here, while
            // MpassCard would map them to specific states.
            return statusCode == 1? CardStatus.NORMAL : CardStatus.UNKNOWN;
        }

        @Override
        public ApiPayment getPaymentApi() {
            // Builds a new SacomPaymentApi on each call.
            return new SacomPaymentApi();
        }

        @Override
        public boolean isCashless() {
            return !Card.checkIsCash(this);
        }

        @Override
        public String getCardId() {
            // Returns the raw id, which can be null, unlike MpassCard.getCardId.
            return cardId;
        }

        @Override
        public boolean isPrimary() {
            return primary == 1;
        }

        @Override
        public String getCardToken() {
            return cardToken;
        }

        @Override
        public String getCardNumber() {
            // Same masking as MpassCard.getCardNumber. For example, "9704000011112222" gives "****
            // **** **11 2222".
            try {
                int length = cardNumber.length();
                StringBuilder builder = new StringBuilder(cardNumber.substring(length - 6));
                builder.insert(2, " ");
                builder.insert(0, "**** **** **");
                return builder.toString();
            } catch (Exception ex) {
                return cardNumber;
            }
        }

		@Override
		public int getTokenId() {
			return tokenId;
		}

		@Override
		public String getPaymentToken() {
			return paymentToken;
		}

		@Override
        public String getExpiryDate() {
            // Returned exactly as parsed, with no date reformatting.
            return expiryDate;
        }

        public CardType getCardType() {
            // Decodes on every call, so a null cardType throws here and in both icon methods.
            return CardType.of(cardType);
        }

        public int getTitleIcon(){
            // Network title drawable. ATM and UNKNOW share the ATM image.
            switch (getCardType()) {
                case VISA:
                    return R.drawable.ic_title_visa;
                case MASTERCARD:
                    return R.drawable.ic_title_master_card;
                case AMERICAN_EXPRESS:
                    return R.drawable.ic_title_american_express;
                case JCB:
                    return R.drawable.ic_title_jcb;
                default:
                    return R.drawable.ic_title_atm;

            }
        }
        public int getLogoIcon() {
            // Same mapping as getTitleIcon, but it returns the logo drawables.
            switch (getCardType()) {
                case VISA:
                    return R.drawable.ic_logo_visa;
                case MASTERCARD:
                    return R.drawable.ic_logo_master_card;
                case AMERICAN_EXPRESS:
                    return R.drawable.ic_logo_american_express;
                case JCB:
                    return R.drawable.ic_logo_jcb;
                default:
                    return R.drawable.ic_logo_atm;
            }
        }

        private static int typeOf(int type) {
            return 0;
        }


        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            SacomCard that = (SacomCard) obj;
            // Equality rests on cardId alone. Two SacomCards with a null id are never equal unless
            // they are the same object.
            return (that.cardId != null && cardId != null && cardId.equals(that.cardId));
        }

		/**
		 * No name or company is stored for this card kind, so these return null. getStatusLabel
		 * returns an empty string instead.
		 */
		@Override
		public String getCardName() {
			return null;
		}

		@Override
		public String getCompanyName() {
			return null;
		}

		@Override
		public String getStatusLabel() {
			return "";
		}

		/**
		 * This card kind has no fields for the setters below, so the value passed in is dropped.
		 */
		@Override
		public void setCompanyName(String companyName) {

		}

		@Override
		public void setDebt(String debt) {

		}

		@Override
		public void setAutoSystemAuto(String value) {

		}

		@Override
		public void setStatusLabel(String statusLabel) {

		}

		@Override
		public void setAmountAvailable(String amountAvailable) {

		}

		@Override
		public void setCardName(String cardName) {

		}

		@Override
		public void setIssuedDate(String issuedDate) {

		}

		@Override
		public String getAmountAvailable() {
			return null;
		}

		@Override
		public boolean getAutoCharge() {
			// This card kind never reports auto-charge.
			return false;
		}

		@Override
		public void setCardTypeLabel(String cardTypeLabel) {

		}

		/**
		 * Used by Data(Parcel) through createTypedArrayList to rebuild each card in the sacom
		 * list.
		 */
		public static final Creator<SacomCard> CREATOR = new Creator<SacomCard>() {
            @Override
            public SacomCard createFromParcel(Parcel in) {
                return new SacomCard(in);
            }

            @Override
            public SacomCard[] newArray(int size) {
                return new SacomCard[size];
            }
        };
    }

    /**
     * Cash payment option. It stores nothing: every setter is a no-op and most getters return null
     * or fixed values.
     */
    public static class Cash implements Parcelable, Card {

		/**
		 * Shared object handed out by get(). It is created on the first call.
		 */
		public static Cash instance;

		protected Cash() {
		}

        /**
         * Creates the shared object once and then returns the same one on every call.
         */
        public static Cash get(){
			if (instance == null){
				instance = new Cash();
			}

			return instance;
        }

        /**
         * Reads nothing, matching writeToParcel, which writes nothing. Each unparcel yields a new
         * Cash rather than the shared instance, and Card.checkIsCash still recognises it by class.
         */
        protected Cash(Parcel in) {
        }

		@Override
		public boolean isCashless() {
			return !Card.checkIsCash(this);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {

		}

		@Override
		public String getCardName() {
			// The label comes from the text_cash string resource, looked up through MainApp.get()
			// on every call.
			return MainApp.get().getString(R.string.text_cash);
		}

		/**
		 * Setters from here on ignore their argument, since Cash has no fields to hold it.
		 */
		@Override
		public void setCardId(String cardId) {

		}

		@Override
		public void setCardName(String cardName) {

		}

		@Override
		public void setCardToken(String cardToken) {

		}

		@Override
		public void setCardNumber(String cardNumber) {

		}

		@Override
		public void setExpiryDate(String expiryDate) {

		}

		@Override
		public void setCardType(String cardType) {

		}

		@Override
		public void setPrimary(int primary) {

		}

		@Override
		public void setStatusCode(int statusCode) {

		}

		@Override
		public void setTokenId(int tokenId) {

		}

		@Override
		public void setPaymentToken(String paymentToken) {

		}

		@Override
		public void setCompanyName(String companyName) {

		}

		@Override
		public void setDebt(String debt) {

		}

		@Override
		public String getStatusLabel() {
			return null;
		}

		@Override
		public void setAutoSystemAuto(String value) {

		}

		@Override
		public void setStatusLabel(String statusLabel) {

		}

		@Override
		public void setAmountAvailable(String amountAvailable) {

		}

		@Override
		public void setIssuedDate(String issuedDate) {

		}

		@Override
		public void setCardTypeLabel(String cardTypeLabel) {

		}

		@Override
		public int getPaymentMethodId() {
			// Fixed at 1, the same number as Card.CASH_CODE.
			return 1;
		}

		@Override
		public String get6Digit() {
			return null;
		}

		@Override
		public int getTitleIcon() {
			return R.drawable.ic_cash_24px;
		}

		@Override
		public ApiPayment getPaymentApi() {
			// Cash has no payment API, so a caller holding a generic Card gets null here.
			// isCashless tells the cases apart.
			return null;
		}

		@Override
		public boolean getAutoCharge() {
			return false;
		}

		@Override
		public String getCardId() {
			return null;
		}

		@Override
		public boolean isPrimary() {
			return false;
		}

		@Override
		public int getTokenId() {
			return 0;
		}

		@Override
		public String getCardNumber() {
			return null;
		}

		@Override
		public CardStatus getCardStatus() {
			// Returns null rather than a CardStatus, so a caller that switches on or dereferences
			// the result must check for null first.
			return null;
		}

		@Override
		public void setPaymentMethodId(int paymentMethodId) {

		}

		@Override
		public String getAmountAvailable() {
			return null;
		}

		@Override
        public String getCardToken() {
            return null;
        }

        @Override
        public String getCompanyName() {
            return null;
        }

        @Override
        public String getExpiryDate() {
            return null;
        }

        @Override
        public String getPaymentToken() {
            return null;
        }



		/**
		 * Rebuilds a fresh Cash from a Parcel, which holds no data for it.
		 */
		public static final Creator<Cash> CREATOR = new Creator<Cash>() {
			@Override
			public Cash createFromParcel(Parcel in) {
				return new Cash(in);
			}

			@Override
			public Cash[] newArray(int size) {
				return new Cash[size];
			}
		};

		@Override
		public int getLogoIcon() {
			// Uses the same cash drawable as getTitleIcon.
			return R.drawable.ic_cash_24px;
		}
	}
}
