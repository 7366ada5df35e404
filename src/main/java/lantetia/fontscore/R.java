package lantetia.fontscore;

public final class R {
    public static final class array {
        public static final int sections = 2131165184;
    }
    public static final class color {
        public static final int android_green = 2131230720;
        public static final int background = 2131230723;
        public static final int black = 2131230725;
        public static final int grey = 2131230726;
        public static final int honeycombish_blue = 2131230721;
        public static final int main_color_grey_dark = 2131230728;
        public static final int main_color_grey_light = 2131230729;
        public static final int orange = 2131230727;
        public static final int soft_grey = 2131230722;
        public static final int white = 2131230724;
    }
    public static final class dimen {
        public static final int frag_rounding_radius = 2131296256;
        public static final int progress_action_padding = 2131296257;
    }
    public static final class drawable {
        public static final int back = 2130837509;
        public static final int button_buy = 2130837511;
        public static final int button_buy_press = 2130837512;
        public static final int button_download = 2130837513;
        public static final int button_facebook = 2130837514;
        public static final int button_facebook_press = 2130837515;
        public static final int button_guide = 2130837516;
        public static final int button_guide_press = 2130837517;
        public static final int button_imageview_buy = 2130837518;
        public static final int button_imageview_facebook = 2130837519;
        public static final int button_imageview_guide = 2130837520;
        public static final int button_imageview_mail = 2130837521;
        public static final int button_mail = 2130837522;
        public static final int button_mail_press = 2130837523;
        public static final int fb = 2130837526;
        public static final int goright = 2130837527;
        public static final int ic_action_search = 2130837528;
        public static final int ic_launcher = 2130837529;
        public static final int ic_launcher02 = 2130837530;
        public static final int ic_launcher512 = 2130837531;
        public static final int item_background_normal = 2130837532;
        public static final int loading_1 = 2130837533;
        public static final int loading_2 = 2130837534;
        public static final int loading_3 = 2130837535;
        public static final int loading_xmas = 2130837536;
        public static final int mail = 2130837537;
        public static final int mvp0 = 2130837538;
        public static final int mvp1 = 2130837539;
        public static final int mvp2 = 2130837540;
        public static final int papadiningcar = 2130837541;
        public static final int pic_champion = 2130837542;
        public static final int pic_new = 2130837543;
        public static final int pic_xmasonly = 2130837544;
        public static final int seperator_line = 2130837545;
        public static final int topbar_background = 2130837547;
    }
    public static final class id {
        public static final int Ads = 2131361816;
        public static final int ImageViewPromotionIcon = 2131361863;
        public static final int ItemImage = 2131361850;
        public static final int ItemText = 2131361851;
        public static final int ad = 2131361874;
        public static final int ads = 2131361859;
        public static final int buttonCancel = 2131361842;
        public static final int buttonComment = 2131361869;
        public static final int buttonCommentLove = 2131361868;
        public static final int buttonNext = 2131361848;
        public static final int buttonPromotion = 2131361866;
        public static final int button_font_upload = 2131361871;
        public static final int editTextWords = 2131361840;
        public static final int english_name = 2131361872;
        public static final int font_image = 2131361820;
        public static final int font_price = 2131361823;
        public static final int gridView = 2131361847;
        public static final int imageButtonFB = 2131361813;
        public static final int imageButtonFans = 2131361853;
        public static final int imageButtonGet = 2131361822;
        public static final int imageButtonGet2 = 2131361841;
        public static final int imageButtonGet3 = 2131361849;
        public static final int imageButtonGuide = 2131361814;
        public static final int imageButtonMail = 2131361811;
        public static final int imageView1 = 2131361807;
        public static final int imageViewGoRight = 2131361857;
        public static final int image_end = 2131361852;
        public static final int image_mvp = 2131361855;
        public static final int imagelayout = 2131361854;
        public static final int layout_video = 2131361860;
        public static final int linearLayout1 = 2131361835;
        public static final int listViewPromo = 2131361862;
        public static final int listView_user = 2131361809;
        public static final int loadingImageView = 2131361818;
        public static final int loadingProgressBar = 2131361817;
        public static final int menu_fb = 2131361877;
        public static final int menu_guide = 2131361875;
        public static final int menu_mail = 2131361876;
        public static final int menu_share = 2131361878;
        public static final int myfivepanelpager = 2131361858;
        public static final int progressBarLoadingTTF = 2131361824;
        public static final int spinnner_locale = 2131361815;
        public static final int switch_button_layout = 2131361806;
        public static final int tag_button_position = 2131361793;
        public static final int tag_button_type = 2131361792;
        public static final int textAbc = 2131361825;
        public static final int textAbc2 = 2131361846;
        public static final int textFontsName = 2131361845;
        public static final int textPromotionDesc = 2131361865;
        public static final int textPromotionName = 2131361864;
        public static final int textView1 = 2131361808;
        public static final int textViewAdvice = 2131361867;
        public static final int textViewName = 2131361838;
        public static final int textViewPromotion = 2131361861;
        public static final int textViewWord = 2131361839;
        public static final int textView_Log = 2131361873;
        public static final int text_mvp = 2131361856;
        public static final int textlocaleName = 2131361821;
        public static final int view4 = 2131361810;
        public static final int view5 = 2131361812;
    }
    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int back = 2130903043;
        public static final int demo_list = 2130903045;
        public static final int demo_list_fontitem = 2130903046;
        public static final int edit_dialog = 2130903049;
        public static final int galaxyview = 2130903052;
        public static final int galaxyview_item = 2130903053;
        public static final int mvp_feedback = 2130903055;
        public static final int mvp_image = 2130903056;
        public static final int mvp_main = 2130903057;
        public static final int promotion_dialog = 2130903058;
        public static final int promotion_item = 2130903059;
        public static final int promotion_show_dialog = 2130903060;
        public static final int rating_dialog = 2130903061;
        public static final int upload = 2130903063;
        public static final int viewpager_layout = 2130903064;
    }
    public static final class menu {
        public static final int options_menu = 2131492864;
    }
    public static final class raw {
        public static final int fonts_de = 2131034112;
        public static final int fonts_en = 2131034113;
        public static final int fonts_es = 2131034114;
        public static final int fonts_head = 2131034115;
        public static final int fonts_ja = 2131034116;
        public static final int fonts_ko = 2131034117;
        public static final int fonts_pt = 2131034118;
        public static final int fonts_th = 2131034119;
        public static final int fonts_zh = 2131034120;
    }
    public static final class string {
        public static final int RESULT_FIRST_OK = 2131099658;
        public static final int RESULT_TRANSACTION_FAIL = 2131099657;
        public static final int RESULT_TRANSACTION_OK = 2131099659;
        public static final int admod = 2131099650;
        public static final int advice = 2131099678;
        public static final int alert = 2131099676;
        public static final int analytic_id = 2131099649;
        public static final int app_name = 2131099648;
        public static final int back = 2131099700;
        public static final int billing_not_supported_message = 2131099685;
        public static final int billing_not_supported_title = 2131099684;
        public static final int buy = 2131099687;
        public static final int by = 2131099697;
        public static final int cancel = 2131099679;
        public static final int click_fb = 2131099663;
        public static final int click_share = 2131099664;
        public static final int comment_advice = 2131099681;
        public static final int comment_love = 2131099680;
        public static final int de = 2131099674;
        public static final int desc = 2131099699;
        public static final int download_fail = 2131099655;
        public static final int en = 2131099667;
        public static final int es = 2131099673;
        public static final int explain = 2131099698;
        public static final int facebook_postwall = 2131099701;
        public static final int facebook_postwall_desc = 2131099702;
        public static final int fans = 2131099656;
        public static final int fonts_postwall_message = 2131099703;
        public static final int free = 2131099654;
        public static final int getfreeobject = 2131099696;
        public static final int hello_world = 2131099651;
        public static final int headchoice = 2131099666;
        public static final int ja = 2131099669;
        public static final int ko = 2131099670;
        public static final int items_for_sale = 2131099689;
        public static final int items_you_own = 2131099690;
        public static final int papadiningcar_desc = 2131099705;
        public static final int papadiningcar = 2131099704;
        public static final int mail_to_us = 2131099662;
        public static final int menu_settings = 2131099652;
        public static final int no_wifi = 2131099653;
        public static final int nexttime = 2131099682;
        public static final int one_font = 2131099691;
        public static final int potions = 2131099693;
        public static final int pt = 2131099671;
        public static final int ru = 2131099675;
        public static final int restoreTransactions = 2131099660;
        public static final int restoring_transactions = 2131099686;
        public static final int select_item = 2131099688;
        public static final int setting_guide = 2131099661;
        public static final int share = 2131099677;
        public static final int subscription_monthly = 2131099694;
        public static final int subscription_yearly = 2131099695;
        public static final int th = 2131099672;
        public static final int two_handed_sword = 2131099692;
        public static final int start_download = 2131099665;
        public static final int warringFileToBig = 2131099706;
        public static final int zh = 2131099668;
    }
    public static final class style {
        public static final int AppTheme = 2131427328;
    }
}
