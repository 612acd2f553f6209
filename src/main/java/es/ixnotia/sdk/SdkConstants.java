/*
 * Builds the club web URLs once, in the static initializer, by inserting the language from
 * SdkApp's configuration into a fixed site address. The getters only return these stored strings.
 * Because the values are computed when the class first loads, a language change made later does
 * not reach them, and SdkApp's configuration must be ready before anything touches this class.
 */
package es.ixnotia.sdk;

public final class SdkConstants {
   public static final SdkConstants INSTANCE = new SdkConstants();
   public static final String MY_CLUB_WEB;
   public static final String BOOKING_WEB;
   public static final String CARD_WEB;
   public static final String REWARDS_WEB;
   public static final String COUPONS_WEB;
   public static final String PROFILE_WEB;
   public static final String URL_REGISTER;
   public static final String URL_FORGOT_PASSWORD;
   public static final String URL_HEADER;

   private SdkConstants() {
   }

   public final String getMY_CLUB_WEB() {
      return MY_CLUB_WEB;
   }

   public final String getBOOKING_WEB() {
      return BOOKING_WEB;
   }

   public final String getCARD_WEB() {
      return CARD_WEB;
   }

   public final String getREWARDS_WEB() {
      return REWARDS_WEB;
   }

   public final String getCOUPONS_WEB() {
      return COUPONS_WEB;
   }

   public final String getPROFILE_WEB() {
      return PROFILE_WEB;
   }

   public final String getURL_REGISTER() {
      return URL_REGISTER;
   }

   public final String getURL_FORGOT_PASSWORD() {
      return URL_FORGOT_PASSWORD;
   }

   public final String getURL_HEADER() {
      return URL_HEADER;
   }

   static {
      // Each URL below reads getLang again. With a language of en, MY_CLUB_WEB becomes the site
      // address followed by en/harbor-club/mi-club.
      SdkApp app = SdkApp.INSTANCE;
      MY_CLUB_WEB = "https://www.harbor-line.example/" + app.getSdkConfiguration().getLang() + "/harbor-club/mi-club";
      BOOKING_WEB = "https://www.harbor-line.example/" + app.getSdkConfiguration().getLang() + "/";
      CARD_WEB = "https://www.harbor-line.example/" + app.getSdkConfiguration().getLang() + "/harbor-club/mi-tarjeta";
      REWARDS_WEB = "https://www.harbor-line.example/" + app.getSdkConfiguration().getLang() + "/harbor-club/tienda-club";
      COUPONS_WEB = "https://www.harbor-line.example/" + app.getSdkConfiguration().getLang() + "/harbor-club/mis-cupones/mi-wallet";
      PROFILE_WEB = "https://www.harbor-line.example/" + app.getSdkConfiguration().getLang() + "/harbor-club/mi-perfil";
      URL_REGISTER = "https://www.harbor-line.example/" + app.getSdkConfiguration().getLang() + "/harbor-club/registro";
      URL_FORGOT_PASSWORD = "https://www.harbor-line.example/" + app.getSdkConfiguration().getLang() + "/harbor-club/olvide";
      // Unlike the other fields, URL_HEADER is the empty string and carries no language.
      URL_HEADER = "";
   }
}
