package zenmelix.wallpaper.shamrock;

public final class R {
	public static final class anim {
		public static final int fadein=0x7f040000;
	}
	public static final class array {
		public static final int back_entries_list_preference=0x7f090014;
		public static final int back_entryvalues_list_preference=0x7f090015;
		public static final int cube2_shapenames=0x7f090000;
		public static final int cube2_shapeprefix=0x7f090001;
		public static final int cubelines=0x7f09000d;
		public static final int cubepoints=0x7f09000c;
		public static final int dodecahedronlines=0x7f09000f;
		public static final int dodecahedronpoints=0x7f09000e;
		public static final int frame_rate_entries_list_preference=0x7f090006;
		public static final int frame_rate_entryvalues_list_preference=0x7f090007;
		public static final int movement_entries_list_preference=0x7f090002;
		public static final int movement_entryvalues_list_preference=0x7f090003;
		public static final int num_entries_list_preference=0x7f090004;
		public static final int num_entryvalues_list_preference=0x7f090005;
		public static final int shake_text=0x7f090010;
		public static final int shake_v=0x7f090011;
		public static final int shamrock_text=0x7f090016;
		public static final int shamrock_v=0x7f090017;
		public static final int sparkle_alpha_entries_list_preference=0x7f090012;
		public static final int sparkle_alpha_entryvalues_list_preference=0x7f090013;
		public static final int speed_entries_list_preference=0x7f090008;
		public static final int speed_entryvalues_list_preference=0x7f090009;
		public static final int type_shamrock=0x7f09000a;
		public static final int value_type_shamrock=0x7f09000b;
	}
	public static final class attr {
	}
	public static final class bool {
		public static final int isTablet=0x7f080000;
	}
	public static final class dimen {
		public static final int ambilwarna_blockHeight=0x7f070002;
		public static final int ambilwarna_hsvHeight=0x7f070000;
		public static final int ambilwarna_hsvWidth=0x7f070001;
		public static final int ambilwarna_hueWidth=0x7f070003;
		public static final int ambilwarna_spacer=0x7f070004;
		public static final int h_cursor=0x7f070007;
		public static final int w_color=0x7f070009;
		public static final int w_cursor=0x7f070006;
		public static final int w_target=0x7f070008;
		public static final int width=0x7f070005;
	}
	public static final class drawable {
		public static final int ads_bloody=0x7f020000;
		public static final int ads_bloom=0x7f020001;
		public static final int ads_bombslite=0x7f020002;
		public static final int ads_bubble_lite=0x7f020003;
		public static final int ads_butterfly=0x7f020004;
		public static final int ads_discoball=0x7f020005;
		public static final int ads_fantasia=0x7f020006;
		public static final int ads_levity_plus=0x7f020007;
		public static final int ads_make_a_wish=0x7f020008;
		public static final int ads_my_valentine=0x7f020009;
		public static final int ads_rain=0x7f02000a;
		public static final int ads_shooter=0x7f02000b;
		public static final int ads_valentine_lite=0x7f02000c;
		public static final int back_row=0x7f02000d;
		public static final int back_setting=0x7f02000e;
		public static final int back_star4=0x7f02000f;
		public static final int back_toast=0x7f020010;
		public static final int backall=0x7f020011;
		public static final int backfondseek=0x7f020012;
		public static final int buttonface=0x7f020013;
		public static final int credits=0x7f020014;
		public static final int gradient12=0x7f020015;
		public static final int gradient13=0x7f020016;
		public static final int gradientgold=0x7f020017;
		public static final int ic_1=0x7f020018;
		public static final int ic_2=0x7f020019;
		public static final int ic_3=0x7f02001a;
		public static final int ic_4=0x7f02001b;
		public static final int ic_5=0x7f02001c;
		public static final int ic_launcher_wallpaper=0x7f02001d;
		public static final int icon=0x7f02001e;
		public static final int icontoast=0x7f02001f;
		public static final int logo=0x7f020020;
		public static final int logo_gimp=0x7f020021;
		public static final int quad=0x7f020022;
		public static final int sfondo=0x7f020023;
		public static final int sfondo2=0x7f020024;
		public static final int sfondo3=0x7f020025;
		public static final int sfondo4=0x7f020026;
		public static final int sfondo5=0x7f020027;
		public static final int sham1=0x7f020028;
		public static final int sham10=0x7f020029;
		public static final int sham11=0x7f02002a;
		public static final int sham12=0x7f02002b;
		public static final int sham13=0x7f02002c;
		public static final int sham14=0x7f02002d;
		public static final int sham15=0x7f02002e;
		public static final int sham16=0x7f02002f;
		public static final int sham17=0x7f020030;
		public static final int sham18=0x7f020031;
		public static final int sham19=0x7f020032;
		public static final int sham2=0x7f020033;
		public static final int sham20=0x7f020034;
		public static final int sham21=0x7f020035;
		public static final int sham22=0x7f020036;
		public static final int sham3=0x7f020037;
		public static final int sham4=0x7f020038;
		public static final int sham5=0x7f020039;
		public static final int sham6=0x7f02003a;
		public static final int sham7=0x7f02003b;
		public static final int sham8=0x7f02003c;
		public static final int sham9=0x7f02003d;
		public static final int shamani=0x7f02003e;
		public static final int sp_1=0x7f02003f;
		public static final int sp_2=0x7f020040;
		public static final int sp_3=0x7f020041;
		public static final int sp_4=0x7f020042;
		public static final int sp_44=0x7f020043;
		public static final int sparkle=0x7f020044;
		public static final int tn_frame_22=0x7f020045;
		public static final int tn_frame_23=0x7f020046;
		public static final int tn_frame_24=0x7f020047;
		public static final int tn_frame_25=0x7f020048;
		public static final int tn_frame_26=0x7f020049;
		public static final int tn_frame_27=0x7f02004a;
		public static final int tn_frame_28=0x7f02004b;
		public static final int tn_frame_29=0x7f02004c;
	}
	public static final class id {
		public static final int ScrollView01=0x7f0c0010;
		public static final int buttDialog=0x7f0c001a;
		public static final int buttNoFrame=0x7f0c0003;
		public static final int buttonclose=0x7f0c000a;
		public static final int buttongoto=0x7f0c0012;
		public static final int buttonok=0x7f0c0017;
		public static final int custom_list_view_row_radio_button=0x7f0c000e;
		public static final int custom_list_view_row_table_layout=0x7f0c000b;
		public static final int custom_list_view_row_table_row=0x7f0c000c;
		public static final int custom_list_view_row_text_view=0x7f0c000d;
		public static final int gallery=0x7f0c0002;
		public static final int iconshape=0x7f0c0004;
		public static final int iconshapegimp=0x7f0c0006;
		public static final int iconshapetwo=0x7f0c0009;
		public static final int iconsparkle=0x7f0c0013;
		public static final int image=0x7f0c001c;
		public static final int layout_back=0x7f0c0000;
		public static final int layout_root=0x7f0c0018;
		public static final int main_view=0x7f0c0011;
		public static final int seekrotate=0x7f0c0016;
		public static final int summary_text_view=0x7f0c000f;
		public static final int text=0x7f0c001d;
		public static final int textDialog=0x7f0c0019;
		public static final int textLabelBack=0x7f0c0001;
		public static final int textLabelNumber=0x7f0c0015;
		public static final int textLabelRotateIcon=0x7f0c0014;
		public static final int textLabelone=0x7f0c0005;
		public static final int textLabelthree=0x7f0c0008;
		public static final int textLabeltwo=0x7f0c0007;
		public static final int toast_layout_root=0x7f0c001b;
	}
	public static final class layout {
		public static final int backimagegallery=0x7f030000;
		public static final int credits=0x7f030001;
		public static final int custom_list_row=0x7f030002;
		public static final int frame_rate_list_row=0x7f030003;
		public static final int info=0x7f030004;
		public static final int light_list_row=0x7f030005;
		public static final int my_preference=0x7f030006;
		public static final int my_preference_category=0x7f030007;
		public static final int my_preference_category2=0x7f030008;
		public static final int seekbarproperties=0x7f030009;
		public static final int simpledialog=0x7f03000a;
		public static final int sparkle_list_row=0x7f03000b;
		public static final int toast_layout=0x7f03000c;
	}
	public static final class raw {
		public static final int popsham=0x7f060000;
		public static final int sound=0x7f060001;
	}
	public static final class string {
		public static final int credits=0x7f0a000c;
		public static final int cube2_settings=0x7f0a0004;
		public static final int cube2_settings_summary=0x7f0a0006;
		public static final int cube2_settings_title=0x7f0a0005;
		public static final int gotolw=0x7f0a000a;
		public static final int messhelpapp=0x7f0a0009;
		public static final int messhelpexteso=0x7f0a0008;
		public static final int messhelpgimp=0x7f0a000b;
		public static final int shamrock_desc=0x7f0a0007;
		public static final int wallpaper_cube1=0x7f0a0001;
		public static final int wallpaper_cube2=0x7f0a0002;
		public static final int wallpaper_cube3=0x7f0a0003;
		public static final int wallpapers=0x7f0a0000;
	}
	public static final class style {
		public static final int ButtonText=0x7f0b0003;
		public static final int ButtonTextSmall=0x7f0b0004;
		public static final int CustomSettingTheme=0x7f0b0008;
		public static final int LabelIntText=0x7f0b0001;
		public static final int LabelNoteText=0x7f0b0002;
		public static final int LabelText=0x7f0b0000;
		public static final int LabelWarningText=0x7f0b0007;
		public static final int LayoutPaginaHelp=0x7f0b0005;
		public static final int listText=0x7f0b0006;
	}
	public static final class styleable {
		public static final int[] Gallery1=	{ 0x0101004c };
		public static final int Gallery1_android_galleryItemBackground=0;
	}
	public static final class xml {
		public static final int cube1=0x7f050000;
		public static final int cube2=0x7f050001;
		public static final int cube2_settings=0x7f050002;
		public static final int frame_11=0x7f050003;
		public static final int frame_12=0x7f050004;
		public static final int frame_13=0x7f050005;
		public static final int frame_22=0x7f050006;
		public static final int frame_23=0x7f050007;
		public static final int frame_24=0x7f050008;
		public static final int frame_25=0x7f050009;
		public static final int frame_26=0x7f05000a;
		public static final int frame_27=0x7f05000b;
		public static final int frame_28=0x7f05000c;
		public static final int frame_29=0x7f05000d;
		public static final int frame_6=0x7f05000e;
		public static final int frame_7=0x7f05000f;
		public static final int frame_8=0x7f050010;
		public static final int frame_9=0x7f050011;
	}
}
