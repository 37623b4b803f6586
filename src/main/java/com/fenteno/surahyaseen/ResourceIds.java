/*
 * Maps names of layout views to fixed int identifiers. All 306 fields share one contiguous range
 * of values, from 2131296256 for ALT up to 2131296561 for wrap_content, each used once. Most
 * fields are initialized where they are declared and are compile-time constants. The rest are
 * blank finals that get their values in the static block at the end of ViewIds. The two kinds
 * therefore behave differently: a constant can serve as a switch case label and is copied into the
 * code that reads it, while a blank final is read from this class at run time.
 */
package com.fenteno.surahyaseen;

/**
 * Resource identifiers.
 */
public final class ResourceIds {
	/**
	 * View IDs found in layout files.
	 */
	public static final class ViewIds {
		/**
		 * Values rise by exactly one from each line to the next, counting the blank fields at the
		 * values the static block gives them. So a missing value, such as the jump from
		 * appBarLayout 2131296295 to async 2131296299, always belongs to fields assigned further
		 * down. With no gaps, a new entry cannot slot in between without renumbering; appending
		 * after wrap_content would take 2131296562.
		 */
		public static final int ALT = 2131296256;
		public static final int CTRL = 2131296257;
		public static final int FUNCTION = 2131296258;
		public static final int META = 2131296259;
		public static final int SHIFT = 2131296260;
		public static final int SYM = 2131296261;
		public static final int action0 = 2131296262;
		public static final int action_bar = 2131296263;
		public static final int action_bar_activity_content = 2131296264;
		public static final int action_bar_container = 2131296265;
		public static final int action_bar_root = 2131296266;
		public static final int action_bar_spinner = 2131296267;
		public static final int action_bar_subtitle = 2131296268;
		public static final int action_bar_title = 2131296269;
		public static final int action_container = 2131296270;
		public static final int action_context_bar = 2131296271;
		public static final int action_divider = 2131296272;
		public static final int action_help = 2131296273;
		public static final int action_home = 2131296274;
		public static final int action_image = 2131296275;
		public static final int action_menu_divider = 2131296276;
		public static final int action_menu_presenter = 2131296277;
		public static final int action_mode_bar = 2131296278;
		public static final int action_mode_bar_stub = 2131296279;
		public static final int action_mode_close_button = 2131296280;
		public static final int action_more_app = 2131296281;
		public static final int action_settings = 2131296282;
		public static final int action_text = 2131296283;
		public static final int actions = 2131296284;
		public static final int activity_chooser_view_content = 2131296285;
		public static final int activity_splah = 2131296286;
		public static final int adView = 2131296287;
		public static final int add = 2131296288;
		public static final int adjust_height = 2131296289;
		public static final int adjust_width = 2131296290;
		public static final int alertTitle = 2131296291;
		public static final int all = 2131296292;
		public static final int always = 2131296293;
		public static final int appBar = 2131296294;
		public static final int appBarLayout = 2131296295;
		/**
		 * These three blank finals take 2131296296, 2131296297 and 2131296298 in the static block.
		 * They fill the gap between appBarLayout and async, so comparing one of them with any
		 * other id here never gives a false match.
		 */
		public static final int app_tool_bar_img_gift;
		public static final int app_tool_bar_img_like;
		public static final int app_tool_bar_tv_title;
		public static final int async = 2131296299;
		public static final int auto = 2131296300;
		public static final int basic = 2131296301;
		public static final int beginning = 2131296302;
		public static final int blocking = 2131296303;
		public static final int bottom = 2131296304;
		/**
		 * The seven btn fields from btnDownload to btnStop take 2131296305 through 2131296311 in
		 * the static block, which is why btn_font_one follows at 2131296312. Because they are not
		 * constants, a switch written as case ViewIds.btnStop does not compile, while case
		 * ViewIds.btn_font_one does.
		 */
		public static final int btnDownload;
		public static final int btnGoTo;
		public static final int btnImageRead;
		public static final int btnNotfyTime;
		public static final int btnPlayy;
		public static final int btnRepeat;
		public static final int btnStop;
		public static final int btn_font_one = 2131296312;
		public static final int btn_font_three = 2131296313;
		public static final int btn_font_two = 2131296314;
		/**
		 * Assigned 2131296315 to 2131296317 in the static block, which closes the gap between
		 * btn_font_two at 2131296314 and button1 at 2131296318.
		 */
		public static final int btn_islamic_dua;
		public static final int btn_reward;
		public static final int btn_yotube_channel;
		public static final int button1 = 2131296318;
		public static final int button2 = 2131296319;
		public static final int button3 = 2131296320;
		public static final int buttonPanel = 2131296321;
		public static final int cancel_action = 2131296322;
		public static final int center = 2131296323;
		public static final int center_horizontal = 2131296324;
		public static final int center_vertical = 2131296325;
		public static final int chains = 2131296326;
		public static final int checkbox = 2131296327;
		/**
		 * The three chk fields take 2131296328 to 2131296330 at class initialization, just below
		 * chronometer at 2131296331.
		 */
		public static final int chk_daily_noti;
		public static final int chk_transla;
		public static final int chk_transli;
		public static final int chronometer = 2131296331;
		public static final int clip_horizontal = 2131296332;
		public static final int clip_vertical = 2131296333;
		public static final int collapseActionView = 2131296334;
		public static final int container = 2131296335;
		public static final int contentPanel = 2131296336;
		public static final int coordinator = 2131296337;
		public static final int crash_reporting_present = 2131296338;
		public static final int custom = 2131296339;
		public static final int customPanel = 2131296340;
		public static final int dark = 2131296341;
		public static final int decor_content_parent = 2131296342;
		public static final int default_activity_button = 2131296343;
		public static final int design_bottom_sheet = 2131296344;
		public static final int design_menu_item_action_area = 2131296345;
		public static final int design_menu_item_action_area_stub = 2131296346;
		public static final int design_menu_item_text = 2131296347;
		public static final int design_navigation_view = 2131296348;
		public static final int disableHome = 2131296349;
		/**
		 * Values follow the order of the names as text, not the numbers the names spell. So
		 * dv_eight 2131296350 is the smallest and dv_two 2131296358 the largest. Code that steps
		 * through these views by adding 1 to dv_one would reach dv_seven, not dv_two.
		 */
		public static final int dv_eight = 2131296350;
		public static final int dv_five = 2131296351;
		public static final int dv_four = 2131296352;
		public static final int dv_one = 2131296353;
		public static final int dv_seven = 2131296354;
		public static final int dv_six = 2131296355;
		public static final int dv_ten = 2131296356;
		public static final int dv_three = 2131296357;
		public static final int dv_two = 2131296358;
		public static final int edit_query = 2131296359;
		public static final int edt_line_num = 2131296360;
		public static final int end = 2131296361;
		public static final int end_padder = 2131296362;
		public static final int enterAlways = 2131296363;
		public static final int enterAlwaysCollapsed = 2131296364;
		public static final int exitUntilCollapsed = 2131296365;
		public static final int expand_activities_button = 2131296366;
		public static final int expanded_menu = 2131296367;
		public static final int fill = 2131296368;
		public static final int fill_horizontal = 2131296369;
		public static final int fill_vertical = 2131296370;
		public static final int fixed = 2131296371;
		public static final int forever = 2131296372;
		public static final int frame_container = 2131296373;
		public static final int ghost_view = 2131296374;
		public static final int give_us_a_review_landmine_button = 2131296375;
		public static final int give_us_a_review_landmine_main_layout = 2131296376;
		public static final int give_us_a_review_landmine_text_1 = 2131296377;
		public static final int give_us_a_review_landmine_text_2 = 2131296378;
		public static final int home = 2131296379;
		public static final int homeAsUp = 2131296380;
		public static final int icon = 2131296381;
		public static final int icon_group = 2131296382;
		public static final int icon_only = 2131296383;
		public static final int ifRoom = 2131296384;
		public static final int image = 2131296385;
		public static final int imgAppIcon = 2131296386;
		/**
		 * The four img fields from imgFb to imgInsta are filled in at run time with 2131296387 to
		 * 2131296390, between imgAppIcon and imgRead.
		 */
		public static final int imgFb;
		public static final int imgGooglePlus;
		public static final int imgIcon;
		public static final int imgInsta;
		public static final int imgRead = 2131296391;
		public static final int img_btn_reciter_name = 2131296392;
		public static final int img_btn_surah_name = 2131296393;
		public static final int img_trans_lang = 2131296394;
		public static final int info = 2131296395;
		public static final int italic = 2131296396;
		public static final int item_touch_helper_previous_elevation = 2131296397;
		public static final int largeLabel = 2131296398;
		public static final int layProgress = 2131296399;
		public static final int left = 2131296400;
		public static final int li_font_style = 2131296401;
		public static final int light = 2131296402;
		/**
		 * Set to 2131296403 in the static block, sitting between li_font_style 2131296401 and
		 * line1 2131296404, because 2131296402 is taken by light.
		 */
		public static final int lin;
		public static final int line1 = 2131296404;
		public static final int line3 = 2131296405;
		public static final int listMode = 2131296406;
		public static final int list_item = 2131296407;
		/**
		 * Gets 2131296408, the one value missing between list_item and main_layout.
		 */
		public static final int mPlayerToolbar;
		public static final int main_layout = 2131296409;
		public static final int masked = 2131296410;
		public static final int media_actions = 2131296411;
		public static final int message = 2131296412;
		public static final int middle = 2131296413;
		public static final int mini = 2131296414;
		public static final int multiply = 2131296415;
		/**
		 * Gets 2131296416 in the static block, directly before navigation_header_container.
		 */
		public static final int navigation;
		public static final int navigation_header_container = 2131296417;
		public static final int never = 2131296418;
		public static final int none = 2131296419;
		public static final int normal = 2131296420;
		public static final int notification_background = 2131296421;
		public static final int notification_main_column = 2131296422;
		public static final int notification_main_column_container = 2131296423;
		public static final int p_bar = 2131296424;
		public static final int packed = 2131296425;
		/**
		 * Set to 2131296426 at class initialization, between packed and parallax.
		 */
		public static final int pager;
		public static final int parallax = 2131296427;
		public static final int parent = 2131296428;
		public static final int parentPanel = 2131296429;
		public static final int parent_matrix = 2131296430;
		/**
		 * Set to 2131296431, after parent_matrix 2131296430 and before pin 2131296432.
		 */
		public static final int pb_font_size;
		public static final int pin = 2131296432;
		public static final int progress_circular = 2131296433;
		public static final int progress_horizontal = 2131296434;
		public static final int radio = 2131296435;
		/**
		 * rcv and recyclerView take 2131296436 and 2131296437, so the rel run starts at 2131296438
		 * with no hole.
		 */
		public static final int rcv;
		public static final int recyclerView;
		public static final int rel_daily_noti = 2131296438;
		public static final int rel_font_style = 2131296439;
		public static final int rel_general = 2131296440;
		public static final int rel_parent = 2131296441;
		public static final int rel_reciter_name = 2131296442;
		public static final int rel_sample_text = 2131296443;
		public static final int rel_surah_name = 2131296444;
		public static final int rel_theme = 2131296445;
		public static final int rel_top = 2131296446;
		public static final int rel_trans_lang = 2131296447;
		public static final int rel_transla = 2131296448;
		public static final int rel_transli = 2131296449;
		/**
		 * Both reveal fields are assigned 2131296450 and 2131296451 in the static block, between
		 * rel_transli and right.
		 */
		public static final int revealFrameLayout;
		public static final int revealLayout;
		public static final int right = 2131296452;
		public static final int right_icon = 2131296453;
		public static final int right_side = 2131296454;
		/**
		 * row, row_surah_img_audio and row_surah_img_read get 2131296455 to 2131296457 in the
		 * static block. The constant row_surah_info_img_surah_read at 2131296458 sits between them
		 * and the two row_surah_info text fields, which take 2131296459 and 2131296460. So the
		 * blank and constant fields of one family are interleaved, and their numeric order does
		 * not separate them.
		 */
		public static final int row;
		public static final int row_surah_img_audio;
		public static final int row_surah_img_read;
		public static final int row_surah_info_img_surah_read = 2131296458;
		public static final int row_surah_info_tv_title;
		public static final int row_surah_info_tv_verse;
		public static final int save_image_matrix = 2131296461;
		public static final int save_non_transition_alpha = 2131296462;
		public static final int save_scale_type = 2131296463;
		public static final int screen = 2131296464;
		public static final int scroll = 2131296465;
		public static final int scrollIndicatorDown = 2131296466;
		public static final int scrollIndicatorUp = 2131296467;
		public static final int scrollView = 2131296468;
		public static final int scrollable = 2131296469;
		public static final int search_badge = 2131296470;
		public static final int search_bar = 2131296471;
		public static final int search_button = 2131296472;
		public static final int search_close_btn = 2131296473;
		public static final int search_edit_frame = 2131296474;
		public static final int search_go_btn = 2131296475;
		public static final int search_mag_icon = 2131296476;
		public static final int search_plate = 2131296477;
		public static final int search_src_text = 2131296478;
		public static final int search_voice_btn = 2131296479;
		public static final int select_dialog_listview = 2131296480;
		public static final int shortcut = 2131296481;
		public static final int showCustom = 2131296482;
		public static final int showHome = 2131296483;
		public static final int showTitle = 2131296484;
		public static final int smallLabel = 2131296485;
		public static final int snackbar_action = 2131296486;
		public static final int snackbar_text = 2131296487;
		public static final int snap = 2131296488;
		public static final int spacer = 2131296489;
		public static final int split_action_bar = 2131296490;
		public static final int spread = 2131296491;
		public static final int spread_inside = 2131296492;
		public static final int src_atop = 2131296493;
		public static final int src_in = 2131296494;
		public static final int src_over = 2131296495;
		public static final int standard = 2131296496;
		public static final int start = 2131296497;
		public static final int status_bar_latest_event_content = 2131296498;
		public static final int stub_p_bar = 2131296499;
		public static final int stub_p_bar_inflate = 2131296500;
		public static final int submenuarrow = 2131296501;
		public static final int submit_area = 2131296502;
		/**
		 * Gets 2131296503, between submit_area 2131296502 and tabMode 2131296504.
		 */
		public static final int tabLayout;
		public static final int tabMode = 2131296504;
		public static final int text = 2131296505;
		public static final int text2 = 2131296506;
		public static final int textSpacerNoButtons = 2131296507;
		public static final int textSpacerNoTitle = 2131296508;
		public static final int textView = 2131296509;
		public static final int textView2 = 2131296510;
		/**
		 * Assigned 2131296511, between textView2 and text_input_password_toggle.
		 */
		public static final int textViewWebLink;
		public static final int text_input_password_toggle = 2131296512;
		public static final int textinput_counter = 2131296513;
		public static final int textinput_error = 2131296514;
		public static final int time = 2131296515;
		public static final int title = 2131296516;
		public static final int titleDividerNoCustom = 2131296517;
		public static final int title_template = 2131296518;
		public static final int toolbar_player = 2131296519;
		public static final int top = 2131296520;
		public static final int topPanel = 2131296521;
		public static final int touch_outside = 2131296522;
		public static final int transition_current_scene = 2131296523;
		public static final int transition_layout_save = 2131296524;
		public static final int transition_position = 2131296525;
		public static final int transition_scene_layoutid_cache = 2131296526;
		public static final int transition_transform = 2131296527;
		/**
		 * The eleven fields from tvAyat to tv_benefits all take their values, 2131296528 to
		 * 2131296538, in the static block. Every read of them goes through this class at run time
		 * instead of using a copied value, so changing one here takes effect without recompiling
		 * the code that reads it.
		 */
		public static final int tvAyat;
		public static final int tvAyatCount;
		public static final int tvAyatTrans;
		public static final int tvAyatTransli;
		public static final int tvCount;
		public static final int tvInfo;
		public static final int tvName;
		public static final int tvPageNumber;
		public static final int tvTransla;
		public static final int tvTransli;
		public static final int tv_benefits;
		public static final int tv_daily_noti = 2131296539;
		public static final int tv_font_siz = 2131296540;
		public static final int tv_font_style = 2131296541;
		public static final int tv_general = 2131296542;
		/**
		 * Filled in as 2131296543 at class initialization; the next constant, tv_reciter_name,
		 * holds 2131296544.
		 */
		public static final int tv_prface;
		public static final int tv_reciter_name = 2131296544;
		/**
		 * tv_reciter_name_value, tv_sample_text and tv_surah_name take 2131296545 to 2131296547,
		 * just before tv_theme at 2131296548.
		 */
		public static final int tv_reciter_name_value;
		public static final int tv_sample_text;
		public static final int tv_surah_name;
		public static final int tv_theme = 2131296548;
		public static final int tv_trans_lang = 2131296549;
		/**
		 * A separate field from tv_trans_lang, differing only by the trailing underscore. It holds
		 * 2131296550, one above tv_trans_lang at 2131296549, so mixing up the two names picks a
		 * different view.
		 */
		public static final int tv_trans_lang_;
		public static final int tv_transla = 2131296551;
		public static final int tv_transli = 2131296552;
		public static final int uniform = 2131296553;
		public static final int up = 2131296554;
		public static final int useLogo = 2131296555;
		public static final int view_offset_helper = 2131296556;
		public static final int visible = 2131296557;
		public static final int wide = 2131296558;
		public static final int withText = 2131296559;
		public static final int wrap = 2131296560;
		/**
		 * Highest value in the range. Along with ALT at 2131296256 it bounds the 306 consecutive
		 * identifiers, since 2131296561 minus 2131296256 plus one gives 306.
		 */
		public static final int wrap_content = 2131296561;

		// Assigned at class initialization, so these are not compile-time constants.
		static {
			// Runs once, when ViewIds is first initialized. Reading a blank field such as
			// btnDownload triggers that, while reading a constant such as ALT does not, because
			// its value is already copied into the reading code. Java requires each blank final
			// above to be assigned exactly once here. Dropping a line or assigning a field twice
			// fails to compile. Each value here also fills a gap in the constant sequence, so none
			// repeats a declared constant.
			app_tool_bar_img_gift = 2131296296;
			app_tool_bar_img_like = 2131296297;
			app_tool_bar_tv_title = 2131296298;
			btnDownload = 2131296305;
			btnGoTo = 2131296306;
			btnImageRead = 2131296307;
			btnNotfyTime = 2131296308;
			btnPlayy = 2131296309;
			btnRepeat = 2131296310;
			btnStop = 2131296311;
			btn_islamic_dua = 2131296315;
			btn_reward = 2131296316;
			btn_yotube_channel = 2131296317;
			chk_daily_noti = 2131296328;
			chk_transla = 2131296329;
			chk_transli = 2131296330;
			imgFb = 2131296387;
			imgGooglePlus = 2131296388;
			imgIcon = 2131296389;
			imgInsta = 2131296390;
			// Keeps lin at 2131296403, in the slot between li_font_style and line1.
			lin = 2131296403;
			mPlayerToolbar = 2131296408;
			navigation = 2131296416;
			pager = 2131296426;
			pb_font_size = 2131296431;
			rcv = 2131296436;
			recyclerView = 2131296437;
			revealFrameLayout = 2131296450;
			revealLayout = 2131296451;
			row = 2131296455;
			row_surah_img_audio = 2131296456;
			row_surah_img_read = 2131296457;
			row_surah_info_tv_title = 2131296459;
			row_surah_info_tv_verse = 2131296460;
			// Gives tabLayout 2131296503. A switch that needs it as a case label has to use an if
			// chain instead, because the assignment here makes it a run-time value.
			tabLayout = 2131296503;
			textViewWebLink = 2131296511;
			tvAyat = 2131296528;
			tvAyatCount = 2131296529;
			tvAyatTrans = 2131296530;
			tvAyatTransli = 2131296531;
			tvCount = 2131296532;
			tvInfo = 2131296533;
			tvName = 2131296534;
			tvPageNumber = 2131296535;
			tvTransla = 2131296536;
			tvTransli = 2131296537;
			tv_benefits = 2131296538;
			tv_prface = 2131296543;
			tv_reciter_name_value = 2131296545;
			tv_sample_text = 2131296546;
			tv_surah_name = 2131296547;
			// Last assignment, giving tv_trans_lang_ 2131296550. After this block completes, every
			// field in ViewIds holds its final value and none can be changed.
			tv_trans_lang_ = 2131296550;
		}
	}
}
