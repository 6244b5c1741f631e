/*
 * Holds every backend and image address as a public static String computed once, when the class is
 * first loaded. BASE comes from the system property or its default, and each other field is
 * derived from BASE or copies an earlier field. Assigning a field at run time changes only that
 * field: the fields built from it keep their old value. ApiConfig and ApiEndpoints also keep the
 * values they copied when they loaded. Screens pass these strings as the url of an ApiRequestTask,
 * as ApiClient does with EKYC_VERIFY_OTP.
 */
package unnamed;

/**
 * The backend's addresses. Every endpoint is BASE plus a short path; the image prefixes are one
 * folder. BASE is the app's setting (R.string.base_url holds the same host and port) and may be
 * pointed elsewhere with the system property zalneren.base_url. One address under several names
 * is written once and the other names take its value. ApiConfig, ApiEndpoints, ImageUrls and
 * AppConfig read theirs from here.
 */
public final class ApiUrls {
    /**
     * Read once, at class load, so setting zalneren.base_url after ApiUrls, ApiConfig or
     * ApiEndpoints has loaded changes nothing. Every path below is appended with no separator, so
     * the value must end in a slash; without one the port and the path run together, as in
     * :8089api/login.
     */
    public static String BASE = System.getProperty("zalneren.base_url", "http://127.0.0.1:8089/");

    /** Folder of every image the app loads by name (operator icons, banners, profile photos). */
    public static String IMAGES = BASE + "images/";

    /**
     * Fields run roughly in alphabetical order, capitals before lower case, with the group from
     * verificationStatus on outside that order. Order matters only for copies, which must sit
     * below the field they read, because Java rejects a simple-name reference in a static
     * initializer to a static field declared further down.
     */
    public static String A0 = BASE + "api/dispute_types";
    /**
     * This is the one API address that ends in a slash, and the backend receives that slash as
     * part of the path.
     */
    public static String ACCOUNT_CHECK_URL = BASE + "api/account_check/";
    public static String ADD_BENEFICIARY = BASE + "api/dmt/add_beneficiary";
    public static String APP_SETTINGS = BASE + "api/app_settings";
    public static String ASSIGN_PACKAGES = BASE + "api/assign_packages";
    /** HomeFragment parses the reply to BALANCE_URL as the promotions (see DASHBOARD_URL). */
    public static String BALANCE_URL = BASE + "api/promotions";
    public static String BANK_ACCOUNTS = BASE + "api/company_bank_accounts";
    public static String BANK_LIST = BASE + "api/dmt/bank_list";
    /**
     * Despite its name this is the image folder, not BASE; code that needs the API root must read
     * BASE.
     */
    public static String BASE_URL = IMAGES;
    public static String BENEFICIARY_ENDPOINT = BASE + "api/dmt/delete_beneficiary";
    public static String CHANGE_PASSWORD = BASE + "api/change_password";
    public static String CHANGE_PIN = BASE + "api/change_pin";
    public static String CHECK_EMAIL = BASE + "api/check_email";
    public static String CHECK_MOBILE = BASE + "api/check_mobile";
    public static String COLLECTION_REPORT = BASE + "api/collection_report";
    /**
     * COMMISSION, COMMISSIONS and COMMISSION_API are three different addresses: the dmt
     * commission, my_commission and commission_details.
     */
    public static String COMMISSION = BASE + "api/dmt/commission";
    public static String COMMISSIONS = BASE + "api/my_commission";
    public static String COMMISSION_API = BASE + "api/commission_details";
    /**
     * HomeFragment parses the reply to DASHBOARD_URL as the wallet balance, to PROMO_URL as the
     * dashboard and to BALANCE_URL as the promotions: each name points at the endpoint whose reply
     * its parser reads.
     */
    public static String DASHBOARD_URL = BASE + "api/balance";
    public static String DISPUTE_SUMMARY = BASE + "api/dispute_summary";
    public static String DMT_DOWNLINE_MEMBERS = BASE + "api/dmt/downline_members";
    public static String DOWNLINE_DETAILS = BASE + "api/downline_details";
    public static String DOWNLINE_MEMBERS = BASE + "api/downline_members";
    public static String DOWNLINE_PACKAGES = BASE + "api/downline_packages";
    public static String E = BASE + "api/bank_account_types";
    public static String EARNING_REPORT = BASE + "api/earning_report";
    public static String EKYC_SUBMIT = BASE + "api/ekyc_submit";
    public static String F = BASE + "api/add_bank";
    public static String FETCH_BENEFICIARIES = BASE + "api/dmt/beneficiaries";
    public static String FUND_REQUEST = BASE + "api/fund_request";
    public static String FUND_REQUEST_LOCK = BASE + "api/fund_request_lock";
    /**
     * IMAGE_BASE_URL is one of many copies of IMAGES. BASE_URL, NOTIFICATION_IMAGE_URL,
     * PROMO_IMAGE_URL, bankImageUrl, baseImageUrl, baseUrl, iconBase, imageBaseUrl, offerImageUrl,
     * operatorImageUrl, paymentImageUrl and planImageBase are the others, and all hold the same
     * string.
     */
    public static String IMAGE_BASE_URL = IMAGES;
    public static String LOGOUT = BASE + "api/logout";
    public static String N = BASE + "api/dispute_check";
    public static String NOTIFICATION_IMAGE_URL = IMAGES;
    public static String O = BASE + "api/dispute_submit";
    public static String OFFERS_URL = BASE + "api/offers";
    public static String ONBOARDING_URL = BASE + "api/onboarding";
    public static String OPERATORS = BASE + "api/operators";
    /**
     * OPERATORS_URL is the circles address; the operators address is OPERATORS.
     */
    public static String OPERATORS_URL = BASE + "api/circles";
    public static String OPERATOR_DETAILS = BASE + "api/operator_details";
    /**
     * OPERATOR_LIST, SERVICE_DETAILS_URL, operatorList, operators and operatorsUrl all copy
     * OPERATORS.
     */
    public static String OPERATOR_LIST = OPERATORS;
    public static String OTT_PLANS = BASE + "api/ott_plans";
    public static String P = BASE + "api/customer_banks";
    public static String PACKAGE_COMMISSION = BASE + "api/package_commission";
    public static String PACKAGE_LIST = BASE + "api/package_list";
    /**
     * PARAMETERS_URL is the service history address; serviceHistory copies it.
     */
    public static String PARAMETERS_URL = BASE + "api/service_history";
    public static String PAY_URL = BASE + "api/pay";
    public static String PG_RECHARGE_REPORT = BASE + "api/pg_recharge_report";
    public static String PROFIT_REPORT = BASE + "api/operatorwise_profit";
    public static String PROMOCODES = BASE + "api/promocodes";
    public static String PROMO_IMAGE_URL = IMAGES;
    /** HomeFragment parses the reply to PROMO_URL as the dashboard (see DASHBOARD_URL). */
    public static String PROMO_URL = BASE + "api/dashboard";
    public static String QR_COLLECTION_CHART = BASE + "api/qr_collection_chart";
    public static String QR_COLLECTION_LIST = BASE + "api/qr_collection_list";
    public static String QR_COLLECTION_PAGE = BASE + "api/qr_collection_page";
    public static String REFER_DATA = BASE + "api/refer_data";
    public static String REGISTER_CUSTOMER = BASE + "api/register_customer";
    public static String REGISTER_URL = BASE + "api/register";
    public static String REWARDS = BASE + "api/rewards";
    public static String SENDER_KYC_URL = BASE + "api/dmt/sender_kyc";
    public static String SEND_EMAIL_OTP = BASE + "api/send_email_otp";
    public static String SEND_MOBILE_OTP = BASE + "api/send_mobile_otp";
    public static String SERVICE_DETAILS_URL = OPERATORS;
    public static String SET_TOP_BOXES = BASE + "api/set_top_boxes";
    public static String STATES = BASE + "api/states";
    public static String SUPPORT_CONTACT = BASE + "api/support_details";
    /**
     * SUPPORT_INFO, supportCallUrl and supportDetails copy SUPPORT_CONTACT, and
     * ApiConfig.SUPPORT_NUMBER_URL reads supportDetails, so all five names hold one address.
     */
    public static String SUPPORT_INFO = SUPPORT_CONTACT;
    public static String TEZ_PAYMENT_URL = BASE + "api/tez_payment";
    public static String UPI_ATM_BIOMETRIC_KYC = BASE + "api/upi_atm/biometric_kyc";
    public static String UPI_ATM_GENERATE_QR = BASE + "api/upi_atm/generate_qr";
    public static String UPI_ATM_KYC_STATUS = BASE + "api/upi_atm/kyc_status";
    public static String UPI_ATM_TXN_STATUS = BASE + "api/upi_atm/txn_status";
    public static String UPI_PAYMENT = BASE + "api/upi_payment";
    public static String V1 = BASE + "api/collection_commission_report";
    public static String VALIDATE_REFER_CODE = BASE + "api/validate_refer_code";
    public static String VERIFY_ACCOUNT = BASE + "api/dmt/verify_account";
    public static String VERIFY_EMAIL_OTP = BASE + "api/verify_email_otp";
    public static String VIP_NUMBERS = BASE + "api/vip_numbers";
    public static String Y0 = BASE + "api/reset_pin";
    /**
     * a, BANK_LIST and aepsBankList are three different bank list addresses: the plain one, the
     * dmt one and the aeps one. bankListUrl copies aepsBankList.
     */
    public static String a = BASE + "api/bank_list";
    public static String addBeneficiaryUrl = BASE + "api/aeps/add_beneficiary";
    public static String aepsBankList = BASE + "api/aeps/bank_list";
    public static String aepsBiometricUrl = BASE + "api/aeps/biometric_login";
    public static String aepsInstructionUrl = BASE + "api/aeps/instructions";
    public static String aepsKycStatus = BASE + "api/aeps/kyc_status";
    public static String aepsTransaction = BASE + "api/aeps/transaction";
    public static String aepsWalletSummaryUrl = BASE + "api/aeps/wallet_summary";
    /**
     * appSettingsUrl and settingsUrl both copy APP_SETTINGS.
     */
    public static String appSettingsUrl = APP_SETTINGS;
    public static String bankImageUrl = IMAGES;
    public static String bankListUrl = aepsBankList;
    public static String baseImageUrl = IMAGES;
    public static String baseUrl = IMAGES;
    /**
     * beneficiariesUrl and beneficiaryUrl are the aeps list and delete addresses; the dmt ones are
     * FETCH_BENEFICIARIES and BENEFICIARY_ENDPOINT.
     */
    public static String beneficiariesUrl = BASE + "api/aeps/beneficiaries";
    public static String beneficiaryUrl = BASE + "api/aeps/delete_beneficiary";
    public static String billingUnitsUrl = BASE + "api/billing_units";
    public static String biometricKycUrl = BASE + "api/aeps/biometric_kyc";
    public static String boxPackages = BASE + "api/box_packages";
    public static String chargesUrl = BASE + "api/dmt/charges";
    /**
     * checkMobile and checkMobileUrl copy CHECK_MOBILE, and ApiConfig.checkMobile reads
     * checkMobile.
     */
    public static String checkMobile = CHECK_MOBILE;
    public static String checkMobileUrl = CHECK_MOBILE;
    public static String collectionReportUrl = COLLECTION_REPORT;
    public static String collectionSummaryUrl = BASE + "api/collection_summary";
    public static String customerInfo = BASE + "api/dth_customer_info";
    public static String d0 = BASE + "api/bank_details";
    public static String dmtFundTransfer = BASE + "api/dmt_fund_transfer";
    public static String dmtWalletSummaryUrl = BASE + "api/dmt/wallet_summary";
    /** MemberReport's deactivated members (reply key downline_members), not FundTransfer's DOWNLINE_MEMBERS list. */
    public static String downlineMembersUrl = BASE + "api/deactive_members";
    public static String e0 = BASE + "api/dth_customer_care";
    public static String forgotPassword = BASE + "api/forgot_password";
    public static String forgotPin = BASE + "api/forgot_pin";
    public static String fingerprintLogin = BASE + "api/fingerprint_login";
    public static String fundTransfer = BASE + "api/fund_transfer";
    public static String googleRegister = BASE + "api/google_register";
    /**
     * googleRegisterUrl copies googleRegister, so it must stay below it.
     */
    public static String googleRegisterUrl = googleRegister;
    public static String googleVerify = BASE + "api/google_verify";
    public static String iconBase = IMAGES;
    public static String imageBaseUrl = IMAGES;
    public static String j1 = BASE + "api/referral_list";
    public static String l0 = BASE + "api/commission_report";
    public static String loginOtp = BASE + "api/login_otp";
    /**
     * loginOtpUrl copies loginOtp; loginUrl, passwordLogin and fingerprintLogin are separate
     * addresses.
     */
    public static String loginOtpUrl = loginOtp;
    public static String loginUrl = BASE + "api/login";
    public static String memberCollectionUrl = BASE + "api/member_collection";
    public static String memberCreditDebitUrl = BASE + "api/member_credit_debit";
    public static String memberProfitUrl = BASE + "api/member_profit";
    /** MemberRegistration's package list for a customer type; memberRegistrationUrl registers. */
    public static String memberRegistration = BASE + "api/registration_packages";
    public static String memberRegistrationUrl = BASE + "api/member_registration";
    public static String memberTransactionDetailsUrl = BASE + "api/member_transaction_details";
    public static String memberTransactionsUrl = BASE + "api/member_transactions";
    public static String membersUrl = BASE + "api/members";
    public static String mobilePlansUrl = BASE + "api/mobile_plans";
    public static String newUserOtp = BASE + "api/new_user_otp";
    public static String offerImageUrl = IMAGES;
    /**
     * operatorDetails copies OPERATOR_DETAILS and is not the address that operatorDetailsUrl
     * holds.
     */
    public static String operatorDetails = OPERATOR_DETAILS;
    /** HeavyRefresh sends its heavy refresh to operatorDetailsUrl. */
    public static String operatorDetailsUrl = BASE + "api/heavy_refresh";
    public static String operatorImageUrl = IMAGES;
    public static String operatorList = OPERATORS;
    public static String operatorSaleUrl = BASE + "api/operator_sale";
    public static String operators = OPERATORS;
    public static String operatorsUrl = OPERATORS;
    public static String otpUrl = BASE + "api/dmt/otp";
    public static String passwordLogin = BASE + "api/password_login";
    public static String paymentImageUrl = IMAGES;
    public static String planImageBase = IMAGES;
    public static String plans = BASE + "api/plans";
    public static String recharge = BASE + "api/recharge";
    public static String rechargeSummaryUrl = BASE + "api/recharge_summary";
    public static String registrationSetupUrl = BASE + "api/registration_setup";
    public static String registrationStatusUrl = BASE + "api/registration_status";
    public static String retailerDetailsUrl = BASE + "api/retailer_details";
    public static String salesReportUrl = BASE + "api/sales_report";
    public static String selfCreditDebitUrl = BASE + "api/self_credit_debit";
    /**
     * sendEmailOtp, sendMobileOtp and sendMobileOtpUrl copy the upper-case SEND_ addresses;
     * ApiConfig reads the first two.
     */
    public static String sendEmailOtp = SEND_EMAIL_OTP;
    public static String sendMobileOtp = SEND_MOBILE_OTP;
    public static String sendMobileOtpUrl = SEND_MOBILE_OTP;
    public static String serviceHistory = PARAMETERS_URL;
    public static String settingsUrl = APP_SETTINGS;
    /**
     * settlementTransfer and settlementUrl are two different aeps addresses.
     */
    public static String settlementTransfer = BASE + "api/aeps/settlement_transfer";
    public static String settlementUrl = BASE + "api/aeps/settlement";
    public static String supportCallUrl = SUPPORT_CONTACT;
    public static String supportDetails = SUPPORT_CONTACT;
    public static String surchargeUrl = BASE + "api/dmt/surcharge";
    /**
     * transactionHistoryUrl is the aeps history; TRANSACTION_HISTORY and dmtTransactionHistoryUrl
     * further down are two more history addresses.
     */
    public static String transactionHistoryUrl = BASE + "api/aeps/transaction_history";
    public static String transactionReportUrl = BASE + "api/transaction_report";
    public static String transferUrl = BASE + "api/transfer";
    public static String updateProfileUrl = BASE + "api/update_profile";
    public static String verifyMobileOtp = BASE + "api/verify_mobile_otp";
    public static String verifyPin = BASE + "api/verify_pin";
    public static String walletDashboard = BASE + "api/aeps/wallet_dashboard";
    public static String walletSummaryUrl = BASE + "api/wallet_summary";
    public static String walletTopupUrl = BASE + "api/wallet_topup";
    /**
     * ApiConfig reads verificationStatus, TRANSACTION_HISTORY and SERVICE_ENDPOINT, and
     * ApiEndpoints reads numberInfoUrl and pincodeUrl. Each of them keeps the value it copied when
     * it loaded.
     */
    public static String verificationStatus = BASE + "api/verification_status";
    public static String TRANSACTION_HISTORY = BASE + "api/transaction_history";
    /**
     * SERVICE_ENDPOINT holds the bill fetch address despite its general name.
     */
    public static String SERVICE_ENDPOINT = BASE + "api/bill_fetch";
    public static String numberInfoUrl = BASE + "api/number_info";
    public static String pincodeUrl = BASE + "api/pincode";
    /**
     * These three sit under pages/ rather than api/.
     */
    public static String privacyPolicyUrl = BASE + "pages/privacy_policy";
    public static String termsUrl = BASE + "pages/terms";
    public static String refundPolicyUrl = BASE + "pages/refund_policy";
    /**
     * Like every other address here, this one is on the host that BASE names.
     */
    public static String ipLookup = BASE + "api/ip";
    public static String profileUrl = BASE + "api/profile";
    public static String checkSession = BASE + "api/check_session";
    /**
     * Remitter, beneficiary and beneficiary-deletion OTP checks each have their own address;
     * RESEND_DMT_OTP is separate from otpUrl above.
     */
    public static String VERIFY_REMITTER_OTP = BASE + "api/dmt/verify_remitter_otp";
    public static String VERIFY_BENEFICIARY_OTP = BASE + "api/dmt/verify_beneficiary_otp";
    public static String DELETE_BENEFICIARY_OTP = BASE + "api/dmt/delete_beneficiary_otp";
    public static String RESEND_DMT_OTP = BASE + "api/dmt/resend_otp";
    public static String REGISTER_REMITTER = BASE + "api/dmt/register_remitter";
    public static String dmtTransactionHistoryUrl = BASE + "api/dmt/transaction_history";
    public static String memberAepsReportUrl = BASE + "api/member_aeps_report";
    /**
     * ApiClient posts EKYC's OTP check here with otp, otpReferenceID, hash, order_id, request_id,
     * latitude, longitude and ip, each encrypted.
     */
    public static String EKYC_VERIFY_OTP = BASE + "api/ekyc_verify_otp";
    public static String advancePaymentUrl = BASE + "api/advance_payment_received";
    /**
     * fundRequestSummaryUrl is the fund request report; FUND_REQUEST and FUND_REQUEST_LOCK are
     * other addresses.
     */
    public static String fundRequestSummaryUrl = BASE + "api/fund_request_report";
    public static String internalTransferReportUrl = BASE + "api/internal_transfer_report";
    /**
     * dthPlansUrl and dthWrongRechargeUrl join the other dth addresses, customerInfo and e0,
     * above.
     */
    public static String dthPlansUrl = BASE + "api/dth_plans";
    public static String dthWrongRechargeUrl = BASE + "api/dth_wrong_recharge";
}
