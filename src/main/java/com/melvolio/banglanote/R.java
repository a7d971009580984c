package com.melvolio.banglanote;

public final class R {
    private R() {}

    public static final class array {
        public static int keyboardSpinner=2130903040;
        private array() {}
    }

    public static final class color {
        public static int actionbarbackground=2131099675;
        public static int background=2131099678;
        public static int bronze_color=2131099689;
        public static int colorAccent=2131099696;
        public static int colorHighlight=2131099697;
        public static int color_selected=2131099698;
        public static int color_unselected=2131099699;
        public static int distance_solid_color=2131099715;
        public static int fabColor=2131099718;
        public static int fabColorPressed=2131099719;
        public static int fabColorRipple=2131099720;
        public static int gold_color=2131099723;
        public static int gray0=2131099724;
        public static int grayLight=2131099725;
        public static int menucontainer_color=2131099740;
        public static int playerColor=2131099744;
        public static int primaryColor=2131099745;
        public static int primaryColorDark=2131099746;
        public static int rating_0=2131099755;
        public static int rating_1=2131099756;
        public static int rating_1_5=2131099757;
        public static int rating_2=2131099758;
        public static int rating_2_5=2131099759;
        public static int rating_3=2131099760;
        public static int rating_3_5=2131099761;
        public static int rating_4=2131099762;
        public static int rating_4_5=2131099763;
        public static int rating_5=2131099764;
        public static int rating_color=2131099765;
        public static int rating_solid_color=2131099766;
        public static int silver_color=2131099773;
        public static int stroke_color=2131099774;
        public static int tab_selected=2131099781;
        public static int tab_unselected=2131099782;
        public static int tabbarbackground=2131099783;
        public static int tabbarbar_text_color=2131099784;
        public static int venue_name_color=2131099787;
        public static int white=2131099788;
        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin=2131165265;
        public static int activity_vertical_margin=2131165266;
        public static int candidate_font_height=2131165269;
        public static int candidate_vertical_padding=2131165270;
        public static int height_online_button=2131165282;
        public static int icon_height=2131165290;
        public static int icon_width=2131165291;
        public static int key_height=2131165292;
        public static int sugg_textsize_large=2131165313;
        public static int sugg_textsize_normal=2131165314;
        public static int sugg_textsize_small=2131165315;
        public static int sugg_textsize_sw600dp=2131165316;
        public static int sugg_textsize_sw720dp=2131165317;
        public static int width_online_button=2131165326;
        private dimen() {}
    }

    public static final class drawable {
        public static int avro=2131230801;
        public static int camera2x=2131230810;
        public static int cameranew=2131230811;
        public static int circle=2131230812;
        public static int circle_share=2131230813;
        public static int clear=2131230814;
        public static int clearnew=2131230815;
        public static int custom_bg=2131230835;
        public static int delete=2131230836;
        public static int deletenew=2131230837;
        public static int dictsugg=2131230838;
        public static int download_layout_bg=2131230839;
        public static int edittxt_selector=2131230840;
        public static int file2x=2131230842;
        public static int filenew=2131230843;
        public static int finger_kiss=2131230844;
        public static int ic_add_photo=2131230847;
        public static int ic_avro=2131230848;
        public static int ic_avro_fab=2131230849;
        public static int ic_clear=2131230850;
        public static int ic_clear_new=2131230851;
        public static int ic_default=2131230852;
        public static int ic_default_fab=2131230853;
        public static int ic_delete=2131230854;
        public static int ic_delete_pressed=2131230855;
        public static int ic_feedback=2131230856;
        public static int ic_font_size=2131230857;
        public static int ic_google=2131230858;
        public static int ic_google_fab=2131230859;
        public static int ic_launcher=2131230860;
        public static int ic_local=2131230861;
        public static int ic_local_fab=2131230862;
        public static int ic_more_apps=2131230863;
        public static int ic_note_list=2131230864;
        public static int ic_notif_small=2131230865;
        public static int ic_plus_round=2131230866;
        public static int ic_rate_app=2131230867;
        public static int ic_red_close=2131230868;
        public static int ic_save=2131230869;
        public static int ic_seekbar=2131230870;
        public static int ic_settings=2131230871;
        public static int ic_share=2131230872;
        public static int ic_splash=2131230873;
        public static int ic_translate=2131230874;
        public static int key_background=2131230875;
        public static int left_round=2131230876;
        public static int left_round_selected=2131230877;
        public static int list2x=2131230878;
        public static int listnew=2131230879;
        public static int right_round=2131230892;
        public static int right_round_selected=2131230893;
        public static int round=2131230894;
        public static int rounded_icon_1=2131230895;
        public static int seekbar_progressbar=2131230896;
        public static int share2x=2131230897;
        public static int sharenew=2131230898;
        public static int sugg_btn=2131230899;
        public static int sym_keyboard_allleft=2131230900;
        public static int sym_keyboard_allright=2131230901;
        public static int sym_keyboard_delete=2131230902;
        public static int sym_keyboard_done=2131230903;
        public static int sym_keyboard_left=2131230904;
        public static int sym_keyboard_return=2131230905;
        public static int sym_keyboard_right=2131230906;
        public static int sym_keyboard_search=2131230907;
        public static int sym_keyboard_shift=2131230908;
        public static int sym_keyboard_space=2131230909;
        public static int trans=2131230913;
        public static int tut=2131230914;
        public static int zoom_in_new=2131230915;
        public static int zoom_out_new=2131230916;
        private drawable() {}
    }

    public static final class id {
        public static int adRelativeLayout=2131296315;
        public static int app_bar=2131296322;
        public static int avro=2131296325;
        public static int btnClearText=2131296334;
        public static int btnContainer=2131296335;
        public static int btnDelete=2131296336;
        public static int btnSave=2131296337;
        public static int btnSettings=2131296338;
        public static int button1=2131296339;
        public static int button2=2131296340;
        public static int button3=2131296341;
        public static int button4=2131296342;
        public static int button5=2131296343;
        public static int buttonCancel=2131296344;
        public static int buttonDownload=2131296345;
        public static int buttonLayout=2131296346;
        public static int camera=2131296348;
        public static int contactUs=2131296359;
        public static int default_key=2131296367;
        public static int descriptionLinearLayout=2131296368;
        public static int descriptionTextView=2131296369;
        public static int edit=2131296373;
        public static int editText1=2131296374;
        public static int email=2131296376;
        public static int fabAddPhoto=2131296381;
        public static int fabAvro=2131296382;
        public static int fabClearText=2131296383;
        public static int fabDefault=2131296384;
        public static int fabFeedback=2131296385;
        public static int fabFontSize=2131296386;
        public static int fabGoogleInput=2131296387;
        public static int fabLocalDatabase=2131296388;
        public static int fabMenu=2131296389;
        public static int fabMenuKeyboard=2131296390;
        public static int fabMoreApps=2131296391;
        public static int fabNoteList=2131296392;
        public static int fabRateApp=2131296393;
        public static int fabSaveUpdate=2131296394;
        public static int fabShareApp=2131296395;
        public static int fabShareNote=2131296396;
        public static int fabTranslate=2131296397;
        public static int facebook=2131296399;
        public static int fullContainer=2131296405;
        public static int gallery=2131296406;
        public static int google=2131296407;
        public static int imageView1=2131296416;
        public static int imageView10=2131296417;
        public static int imageView2=2131296418;
        public static int imageView4=2131296419;
        public static int imageView5=2131296420;
        public static int imageView8=2131296421;
        public static int imageView9=2131296422;
        public static int img=2131296423;
        public static int iv_delete=2131296426;
        public static int keyboardBtn=2131296427;
        public static int keyboardview=2131296428;
        public static int layoutConnecting=2131296430;
        public static int layout_ahle_haq=2131296431;
        public static int layout_arabic_alphabet=2131296432;
        public static int layout_bangla_arabic_dictionary=2131296433;
        public static int layout_bangla_note=2131296434;
        public static int layout_bornamala=2131296435;
        public static int layout_chakuri=2131296436;
        public static int layout_contact_backup=2131296437;
        public static int layout_dua=2131296438;
        public static int layout_fajayele_amal=2131296439;
        public static int layout_hafizi_quran=2131296440;
        public static int layout_hayatus_sahabah=2131296441;
        public static int layout_makhraj=2131296442;
        public static int layout_muntakhab=2131296443;
        public static int layout_quran=2131296444;
        public static int layout_salat_time=2131296445;
        public static int linBook=2131296448;
        public static int linFajayeleSadaqat=2131296449;
        public static int linGovtForm=2131296450;
        public static int linGovtSite=2131296451;
        public static int linShobdoJot=2131296452;
        public static int linearLayout=2131296455;
        public static int linearNecessary=2131296456;
        public static int linear_layout=2131296457;
        public static int listView=2131296459;
        public static int listView1=2131296460;
        public static int local=2131296462;
        public static int main_webView=2131296463;
        public static int menuContainer=2131296466;
        public static int message=2131296467;
        public static int moreapps=2131296470;
        public static int progressBar=2131296481;
        public static int progressLayout=2131296482;
        public static int rate=2131296486;
        public static int seekBar=2131296504;
        public static int separatorview=2131296506;
        public static int shareapp=2131296507;
        public static int spinner1=2131296514;
        public static int splash=2131296515;
        public static int splash2=2131296516;
        public static int start_up_relativelayout=2131296523;
        public static int suggScrollview=2131296527;
        public static int textEditOptionContainer=2131296544;
        public static int textView1=2131296547;
        public static int title=2131296549;
        public static int titleTextView=2131296551;
        public static int toolbar_title=2131296553;
        public static int topLayout=2131296555;
        public static int translate=2131296557;
        public static int tvChangeTranslator=2131296558;
        public static int tvEmpty=2131296559;
        public static int tvNew=2131296560;
        public static int tvOld=2131296561;
        public static int tvReadMe=2131296562;
        public static int tv_font_size=2131296563;
        public static int tv_others=2131296564;
        public static int tv_time=2131296565;
        public static int tv_time_duration=2131296566;
        public static int twitter=2131296567;
        public static int txtBook=2131296568;
        public static int txtFajayeleSadaqat=2131296569;
        public static int txtGovtForm=2131296570;
        public static int txtGovtSite=2131296571;
        public static int txtShobdoJot=2131296572;
        public static int txt_ahle_haq=2131296573;
        public static int txt_arabic_alphabet=2131296574;
        public static int txt_bangla_arabic_dictionary=2131296575;
        public static int txt_bangla_note=2131296576;
        public static int txt_bornomala=2131296577;
        public static int txt_chakuri=2131296578;
        public static int txt_contact_backup=2131296579;
        public static int txt_dua=2131296580;
        public static int txt_fajayele_amal=2131296581;
        public static int txt_hafizi_quran=2131296582;
        public static int txt_hayatus_sahabah=2131296583;
        public static int txt_makhraj=2131296584;
        public static int txt_muntakhab=2131296585;
        public static int txt_quran=2131296586;
        public static int txt_salat_time=2131296587;
        public static int upperView=2131296591;
        public static int view=2131296593;
        public static int webView=2131296599;
        public static int webView1=2131296600;
        public static int whatsapp=2131296601;
        public static int zoomIn=2131296605;
        public static int zoomOut=2131296606;
        private id() {}
    }

    public static final class layout {
        public static int activity_main=2131492892;
        public static int activity_main_mini=2131492893;
        public static int activity_push_notification=2131492894;
        public static int app_bar=2131492896;
        public static int app_bar_saved_list=2131492897;
        public static int attached_image_row=2131492898;
        public static int dialog_custom_row=2131492902;
        public static int dialog_font_size=2131492903;
        public static int dialog_more_application=2131492904;
        public static int facebookconnect=2131492905;
        public static int horizontal_list_item=2131492906;
        public static int layout_download=2131492907;
        public static int listview_main=2131492908;
        public static int maintest=2131492909;
        public static int my_custom_layout=2131492910;
        public static int notelist_item=2131492911;
        public static int program_list=2131492927;
        public static int rotateimageactivity=2131492928;
        public static int savedlistscreen=2131492929;
        public static int security_police=2131492930;
        public static int showimageactivity=2131492934;
        public static int splash=2131492935;
        public static int test=2131492937;
        public static int twitterconnect=2131492938;
        public static int view_banner_ad=2131492939;
        public static int viewnote=2131492940;
        private layout() {}
    }

    public static final class menu {
        public static int attachment_menu=2131558400;
        public static int keyboard=2131558401;
        public static int savedlist_menu=2131558402;
        public static int settings_menu=2131558403;
        public static int share_menu=2131558404;
        private menu() {}
    }

    public static final class mipmap {
        public static int ic_ahle_haq=2131623936;
        public static int ic_arabic_alphabet=2131623937;
        public static int ic_arrow=2131623938;
        public static int ic_bangla_to_arabic_dictionary=2131623939;
        public static int ic_bornomala=2131623940;
        public static int ic_chakuri=2131623941;
        public static int ic_contact_backup=2131623942;
        public static int ic_dua=2131623943;
        public static int ic_dua_bangla=2131623944;
        public static int ic_fajayele_amal=2131623945;
        public static int ic_fajayele_sadaqat=2131623946;
        public static int ic_govt_book=2131623947;
        public static int ic_govt_form=2131623948;
        public static int ic_govt_site=2131623949;
        public static int ic_hafizi_quran=2131623950;
        public static int ic_hayatus_sahabah=2131623951;
        public static int ic_iztima=2131623952;
        public static int ic_kaba=2131623953;
        public static int ic_kitab=2131623954;
        public static int ic_makhraj=2131623955;
        public static int ic_more_apps=2131623956;
        public static int ic_muntakhab_hadith=2131623957;
        public static int ic_namaj_shikkha=2131623958;
        public static int ic_next=2131623959;
        public static int ic_note=2131623960;
        public static int ic_pause=2131623961;
        public static int ic_previous=2131623962;
        public static int ic_quran_bangla=2131623963;
        public static int ic_salat_time=2131623964;
        public static int ic_shobdo_jot=2131623965;
        private mipmap() {}
    }

    public static final class raw {
        public static int policy=2131689473;
        private raw() {}
    }

    public static final class string {
        public static int add_photo=2131755035;
        public static int ads_app_id=2131755036;
        public static int app_name=2131755038;
        public static int app_name_bn=2131755039;
        public static int avro_hint=2131755040;
        public static int bangla_note=2131755041;
        public static int camera_needed=2131755042;
        public static int cancel=2131755043;
        public static int cancelled=2131755044;
        public static int channel_desc=2131755045;
        public static int clear_text=2131755046;
        public static int convert_bangla_empty=2131755065;
        public static int converted_to_bangla=2131755066;
        public static int default_hint=2131755068;
        public static int default_web_client_id=2131755069;
        public static int download=2131755070;
        public static int enter_english_avro=2131755071;
        public static int enter_english_internet=2131755072;
        public static int error=2131755073;
        public static int error_gallery=2131755074;
        public static int fb_app_id=2131755078;
        public static int feedback=2131755080;
        public static int firebase_database_url=2131755081;
        public static int font_size=2131755082;
        public static int gcm_defaultSenderId=2131755083;
        public static int google_api_key=2131755084;
        public static int google_app_id=2131755085;
        public static int google_crash_reporting_api_key=2131755086;
        public static int google_input_hint=2131755087;
        public static int google_storage_bucket=2131755088;
        public static int hello_user=2131755089;
        public static int instruction=2131755090;
        public static int keyboard_avro=2131755091;
        public static int keyboard_default=2131755092;
        public static int keyboard_google_input=2131755093;
        public static int keyboard_local_database=2131755094;
        public static int label_go_key=2131755095;
        public static int label_next_key=2131755096;
        public static int label_send_key=2131755097;
        public static int more_apps=2131755098;
        public static int needed_internet_for_google_input=2131755102;
        public static int no_friends_selected=2131755103;
        public static int no_place_selected=2131755104;
        public static int note_empty=2131755105;
        public static int note_inserted_successfully=2131755106;
        public static int note_list=2131755107;
        public static int note_updated_successfully=2131755108;
        public static int ok=2131755119;
        public static int permission_not_granted=2131755120;
        public static int photo_post=2131755121;
        public static int pick_seattle_place=2131755122;
        public static int popup_app_title=2131755123;
        public static int project_id=2131755124;
        public static int put_some_text=2131755125;
        public static int rate_app=2131755126;
        public static int save_update=2131755134;
        public static int share_app=2131755136;
        public static int share_note=2131755137;
        public static int status_update=2131755139;
        public static int success=2131755140;
        public static int successfully_posted_post=2131755141;
        public static int translate=2131755142;
        public static int word_separators=2131755144;
        public static int you_picked=2131755145;
        private string() {}
    }

    public static final class style {
        public static int AppBaseTheme=2131820549;
        public static int AppTheme=2131820550;
        public static int AppTheme_Base=2131820551;
        public static int DetailTheme=2131820708;
        public static int MyCustomDialog=2131820709;
        public static int MyCustomDialogPopup=2131820710;
        public static int MyCustomToolBarPopUpTheme=2131820711;
        public static int MyCustomToolBarTheme=2131820712;
        public static int OverflowMenu=2131820713;
        public static int cust_dialog=2131820910;
        public static int dialog_title_style=2131820911;
        public static int tallerBarStyle=2131820912;
        private style() {}
    }

    public static final class xml {
        public static int hexkbd=2131951617;
        public static int popup=2131951619;
        public static int qwerty=2131951620;
        public static int qwerty_shift=2131951621;
        public static int symbols=2131951622;
        public static int symbols_shift=2131951623;
        private xml() {}
    }

}
