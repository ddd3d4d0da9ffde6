package net.jalvadex.film;

public final class R {
	private R() {
	}
	
	public static final class attr {
		public static int fullscreenBackgroundColor = 0x7f0401f3;
		public static int fullscreenTextColor = 0x7f0401f4;
		
		private attr() {
		}
	}
	
	public static final class color {
		public static int bg = 0x7f060021;
		public static int black = 0x7f060022;
		public static int black_overlay = 0x7f060023;
		public static int bt_color = 0x7f06002f;
		public static int colorAccent = 0x7f060039;
		public static int colorPrimary = 0x7f06003a;
		public static int colorPrimaryDark = 0x7f06003b;
		public static int content_color = 0x7f060047;
		public static int img_color = 0x7f060080;
		public static int light_blue_600 = 0x7f060081;
		public static int light_blue_900 = 0x7f060082;
		public static int light_blue_A200 = 0x7f060083;
		public static int light_blue_A400 = 0x7f060084;
		public static int orenge = 0x7f060261;
		public static int white = 0x7f06027d;
		
		private color() {
		}
	}
	
	public static final class dimen {
		public static int textsizi = 0x7f070270;
		
		private dimen() {
		}
	}
	
	public static final class drawable {
		public static int close_drawable = 0x7f080069;
		public static int def = 0x7f08007d;
		public static int ic_back_drawable = 0x7f0800d5;
		public static int ic_del_all = 0x7f0800dd;
		public static int ic_launcher_background = 0x7f0800df;
		public static int ic_launcher_foreground = 0x7f0800e0;
		public static int ic_lock = 0x7f0800e1;
		public static int ic_lock_open = 0x7f0800e2;
		public static int icon_close = 0x7f0800ea;
		public static int icon_open = 0x7f0800eb;
		public static int input_bg = 0x7f0800ec;
		public static int item_bt_bg = 0x7f0800ed;
		public static int part_n = 0x7f08011a;
		public static int searchinput_bg = 0x7f08011b;
		
		private drawable() {
		}
	}
	
	public static final class id {
		public static int HistoryRecyclerView = 0x7f0a0009;
		public static int IntroTv = 0x7f0a000a;
		public static int Iv_collect = 0x7f0a000b;
		public static int Iv_search = 0x7f0a000c;
		public static int adView = 0x7f0a0050;
		public static int backTv = 0x7f0a006c;
		public static int bannerLayout = 0x7f0a006e;
		public static int contentTv = 0x7f0a00a4;
		public static int delInput = 0x7f0a00b7;
		public static int delIv = 0x7f0a00b8;
		public static int editTv = 0x7f0a00da;
		public static int emptyTv = 0x7f0a00df;
		public static int et_search = 0x7f0a00e5;
		public static int filterLL = 0x7f0a011d;
		public static int filterTitleTv = 0x7f0a011e;
		public static int gotoSeach = 0x7f0a0134;
		public static int im_pic = 0x7f0a0147;
		public static int ivCover = 0x7f0a0151;
		public static int keywordTv = 0x7f0a0155;
		public static int llHistory = 0x7f0a0163;
		public static int load_more_load_end_view = 0x7f0a0164;
		public static int load_more_load_fail_view = 0x7f0a0165;
		public static int load_more_loading_view = 0x7f0a0166;
		public static int loading_progress = 0x7f0a0168;
		public static int loading_text = 0x7f0a0169;
		public static int mFilterRecyclerView = 0x7f0a016b;
		public static int mRecyclerView = 0x7f0a016c;
		public static int openTv = 0x7f0a01c1;
		public static int otherLikeRcyclerView = 0x7f0a01c2;
		public static int otherLikeTv = 0x7f0a01c3;
		public static int partRcyclerView = 0x7f0a01cd;
		public static int pbBar = 0x7f0a01d1;
		public static int pic = 0x7f0a01d4;
		public static int resultRecyclerView = 0x7f0a01e0;
		public static int sgsyPlayer = 0x7f0a0200;
		public static int shouchangRecyclerView = 0x7f0a0204;
		public static int shouchangTv = 0x7f0a0205;
		public static int srLayout = 0x7f0a021d;
		public static int tab = 0x7f0a0231;
		public static int tabLayout = 0x7f0a0232;
		public static int titleTv = 0x7f0a025a;
		public static int tv = 0x7f0a0269;
		public static int tvClearAllhistory = 0x7f0a026a;
		public static int tvTitle = 0x7f0a026b;
		public static int tvViewingRecords = 0x7f0a026c;
		public static int tv_prompt = 0x7f0a026f;
		public static int vp = 0x7f0a0280;
		
		private id() {
		}
	}
	
	public static final class layout {
		public static int activity_collect = 0x7f0d001c;
		public static int activity_search = 0x7f0d001d;
		public static int activity_start_page = 0x7f0d001e;
		public static int activity_tab = 0x7f0d001f;
		public static int activity_video_detail = 0x7f0d0020;
		public static int brvah_quick_view_load_more = 0x7f0d0025;
		public static int classfies_fragment = 0x7f0d0026;
		public static int empty_layout = 0x7f0d0037;
		public static int emptylike_layout = 0x7f0d0038;
		public static int error_layout = 0x7f0d0039;
		public static int index_fragment = 0x7f0d0045;
		public static int item_body = 0x7f0d0046;
		public static int item_collect_flim = 0x7f0d0047;
		public static int item_fenlei = 0x7f0d0048;
		public static int item_film = 0x7f0d0049;
		public static int item_filter = 0x7f0d004a;
		public static int item_filters = 0x7f0d004b;
		public static int item_head = 0x7f0d004c;
		public static int item_lunbo = 0x7f0d004d;
		public static int item_search_history = 0x7f0d004e;
		public static int item_shouchang = 0x7f0d004f;
		public static int item_video_chapter = 0x7f0d0050;
		public static int layout_player_error = 0x7f0d0051;
		
		private layout() {
		}
	}
	
	public static final class mipmap {
		public static int app_bg = 0x7f0e0000;
		public static int cover = 0x7f0e0001;
		public static int empty_failed = 0x7f0e0002;
		public static int ic_launcher = 0x7f0e0003;
		public static int ic_launcher_round = 0x7f0e0004;
		public static int icon_collect_n = 0x7f0e0005;
		public static int icon_def = 0x7f0e0006;
		public static int icon_favourite_p = 0x7f0e0007;
		public static int icon_home_collect = 0x7f0e0008;
		public static int icon_round_def = 0x7f0e0009;
		public static int icon_search = 0x7f0e000a;
		public static int icon_tip = 0x7f0e000b;
		public static int more_icon = 0x7f0e000c;
		public static int no_data_icon = 0x7f0e000d;
		public static int seachicon = 0x7f0e000e;
		public static int videoplayer_error = 0x7f0e000f;
		
		private mipmap() {
		}
	}
	
	public static final class raw {
		public static int video = 0x7f100000;
		
		private raw() {
		}
	}
	
	public static final class string {
		public static int app_name = 0x7f11001c;
		public static int bannerId = 0x7f11001e;
		public static int dummy_button = 0x7f110044;
		public static int dummy_content = 0x7f110045;
		public static int title_activity_start_page = 0x7f1100ee;
		
		private string() {
		}
	}
	
	public static final class style {
		public static int AppTheme = 0x7f120008;
		public static int AppTheme_Fullscreen = 0x7f120009;
		public static int TabLayoutTextStyle = 0x7f120196;
		public static int ThemeOverlay_SmlCtlVideo_FullscreenContainer = 0x7f1202e8;
		public static int Widget_AppTheme_ActionBar_Fullscreen = 0x7f120333;
		public static int Widget_AppTheme_ButtonBar_Fullscreen = 0x7f120334;
		
		private style() {
		}
	}
	
	public static final class styleable {
		public static int[] FullscreenAttrs = {
				0x7f0401f3, 0x7f0401f4
		};
		
		public static int FullscreenAttrs_fullscreenBackgroundColor = 0;
		
		public static int FullscreenAttrs_fullscreenTextColor = 1;
		
		private styleable() {
		}
	}
}
