package kr.co.velvador.flyingsushig;

public final class R {
    public static final class anim {
        public static final int down=0x7f040000;
        public static final int up=0x7f040001;
    }
    public static final class attr {
    /** Your ad unit code
         */
        public static final int appcode=0x7f010000;
        public static final int adtype=0x7f010001;
        public static final int gender=0x7f010002;
        public static final int age=0x7f010003;
    /** Ad reload period (second).
         */
        public static final int reloadInterval=0x7f010004;
    /** Ad request period based on viewing announcements for games (seconds).
         */
        public static final int dynamicReloadInterval=0x7f010005;
        public static final int gps=0x7f010006;
        public static final int effect=0x7f010007;
        public static final int allowcall=0x7f010008;
    }
    public static final class color {
        public static final int black=0x7f060001;
        public static final int blue=0x7f060005;
        public static final int green=0x7f060003;
        public static final int red=0x7f060000;
        public static final int text_color_01=0x7f060006;
        public static final int text_color_02=0x7f060007;
        public static final int white=0x7f060002;
        public static final int yellow=0x7f060004;
    }
    public static final class drawable {
        public static final int bg_back=0x7f020000;
        public static final int bg_forward=0x7f020001;
        public static final int big_dish_left_1=0x7f020002;
        public static final int big_dish_left_2=0x7f020003;
        public static final int big_dish_left_3=0x7f020004;
        public static final int big_dish_left_4=0x7f020005;
        public static final int big_dish_right_1=0x7f020006;
        public static final int big_dish_right_2=0x7f020007;
        public static final int big_dish_right_3=0x7f020008;
        public static final int big_dish_right_4=0x7f020009;
        public static final int bt_agree=0x7f02000a;
        public static final int bt_back=0x7f02000b;
        public static final int bt_cancel=0x7f02000c;
        public static final int bt_cancle=0x7f02000d;
        public static final int bt_cl=0x7f02000e;
        public static final int bt_close=0x7f02000f;
        public static final int bt_config_big_dish=0x7f020010;
        public static final int bt_config_big_dish_lock=0x7f020011;
        public static final int bt_config_speed=0x7f020012;
        public static final int bt_config_tilt_lock=0x7f020013;
        public static final int bt_config_upgrade=0x7f020014;
        public static final int bt_crt_buy=0x7f020015;
        public static final int bt_crt_free=0x7f020016;
        public static final int bt_crt_left=0x7f020017;
        public static final int bt_crt_option_1=0x7f020018;
        public static final int bt_crt_option_1_p=0x7f020019;
        public static final int bt_crt_option_2=0x7f02001a;
        public static final int bt_crt_option_2_p=0x7f02001b;
        public static final int bt_crt_play=0x7f02001c;
        public static final int bt_crt_right=0x7f02001d;
        public static final int bt_crt_sound_1=0x7f02001e;
        public static final int bt_crt_sound_2=0x7f02001f;
        public static final int bt_crt_upgrade=0x7f020020;
        public static final int bt_guide_next=0x7f020021;
        public static final int bt_guide_skip=0x7f020022;
        public static final int bt_help=0x7f020023;
        public static final int bt_inventory=0x7f020024;
        public static final int bt_list=0x7f020025;
        public static final int bt_lock=0x7f020026;
        public static final int bt_main=0x7f020027;
        public static final int bt_main_infinite=0x7f020028;
        public static final int bt_main_level=0x7f020029;
        public static final int bt_velvador=0x7f02002a;
        public static final int bt_movie=0x7f02002b;
        public static final int bt_name_cancel=0x7f02002c;
        public static final int bt_next=0x7f02002d;
        public static final int bt_option_down=0x7f02002e;
        public static final int bt_option_up=0x7f02002f;
        public static final int bt_pause=0x7f020030;
        public static final int bt_pause_1=0x7f020031;
        public static final int bt_pause_close=0x7f020032;
        public static final int bt_register=0x7f020033;
        public static final int bt_restart=0x7f020034;
        public static final int bt_score_play=0x7f020035;
        public static final int bt_skip=0x7f020036;
        public static final int bt_sound_off=0x7f020037;
        public static final int bt_sound_on=0x7f020038;
        public static final int bt_stage_left=0x7f020039;
        public static final int bt_stage_right=0x7f02003a;
        public static final int bt_tutorial_ok=0x7f02003b;
        public static final int cash_bigsize=0x7f02003c;
        public static final int cash_bigsize_p=0x7f02003d;
        public static final int cash_magnet=0x7f02003e;
        public static final int cash_magnet_p=0x7f02003f;
        public static final int cash_shoes=0x7f020040;
        public static final int cash_shoes_p=0x7f020041;
        public static final int cash_sushi=0x7f020042;
        public static final int cash_sushi_p=0x7f020043;
        public static final int chr_bigsize=0x7f020044;
        public static final int chr_bigsize_p=0x7f020045;
        public static final int chr_magnet=0x7f020046;
        public static final int chr_magnet_p=0x7f020047;
        public static final int chr_shoes=0x7f020048;
        public static final int chr_shoes_p=0x7f020049;
        public static final int chr_sushi=0x7f02004a;
        public static final int chr_sushi_p=0x7f02004b;
        public static final int clear_bg=0x7f02004c;
        public static final int clear_lv_1=0x7f02004d;
        public static final int clear_lv_2=0x7f02004e;
        public static final int clear_lv_3=0x7f02004f;
        public static final int config_bg=0x7f020050;
        public static final int crt_dish=0x7f020051;
        public static final int crt_maid=0x7f020052;
        public static final int crt_samurai=0x7f020053;
        public static final int crt_score_1=0x7f020054;
        public static final int crt_score_2=0x7f020055;
        public static final int crt_score_3=0x7f020056;
        public static final int crt_score_4=0x7f020057;
        public static final int crt_shop_bg=0x7f020058;
        public static final int crt_soldier=0x7f020059;
        public static final int dish_left_1=0x7f02005a;
        public static final int dish_left_2=0x7f02005b;
        public static final int dish_left_3=0x7f02005c;
        public static final int dish_left_4=0x7f02005d;
        public static final int dish_right_1=0x7f02005e;
        public static final int dish_right_2=0x7f02005f;
        public static final int dish_right_3=0x7f020060;
        public static final int dish_right_4=0x7f020061;
        public static final int effect_1=0x7f020062;
        public static final int effect_2=0x7f020063;
        public static final int effect_3=0x7f020064;
        public static final int effect_go=0x7f020065;
        public static final int egg_fx_1_1=0x7f020066;
        public static final int egg_fx_1_2=0x7f020067;
        public static final int egg_fx_1_3=0x7f020068;
        public static final int egg_fx_1_4=0x7f020069;
        public static final int egg_fx_1_5=0x7f02006a;
        public static final int egg_fx_1_6=0x7f02006b;
        public static final int egg_fx_2_1=0x7f02006c;
        public static final int egg_fx_2_2=0x7f02006d;
        public static final int egg_fx_2_3=0x7f02006e;
        public static final int egg_fx_2_4=0x7f02006f;
        public static final int egg_fx_2_5=0x7f020070;
        public static final int egg_fx_2_6=0x7f020071;
        public static final int egg_fx_3_1=0x7f020072;
        public static final int egg_fx_3_2=0x7f020073;
        public static final int egg_fx_3_3=0x7f020074;
        public static final int egg_fx_3_4=0x7f020075;
        public static final int egg_fx_3_5=0x7f020076;
        public static final int egg_fx_3_6=0x7f020077;
        public static final int egg_fx_4_1=0x7f020078;
        public static final int egg_fx_4_2=0x7f020079;
        public static final int egg_fx_4_3=0x7f02007a;
        public static final int egg_fx_4_4=0x7f02007b;
        public static final int egg_fx_4_5=0x7f02007c;
        public static final int egg_fx_4_6=0x7f02007d;
        public static final int fish_bone_1=0x7f02007e;
        public static final int fish_bone_2=0x7f02007f;
        public static final int fish_bone_3=0x7f020080;
        public static final int fish_bone_4=0x7f020081;
        public static final int game_bg_1_1=0x7f020082;
        public static final int game_bg_1_2=0x7f020083;
        public static final int game_bg_2_1=0x7f020084;
        public static final int game_bg_2_2=0x7f020085;
        public static final int game_bg_3_1=0x7f020086;
        public static final int game_bg_3_2=0x7f020087;
        public static final int game_bg_4_1=0x7f020088;
        public static final int game_bg_4_2=0x7f020089;
        public static final int game_level=0x7f02008a;
        public static final int game_nm_0=0x7f02008b;
        public static final int game_nm_1=0x7f02008c;
        public static final int game_nm_2=0x7f02008d;
        public static final int game_nm_3=0x7f02008e;
        public static final int game_nm_4=0x7f02008f;
        public static final int game_nm_5=0x7f020090;
        public static final int game_nm_6=0x7f020091;
        public static final int game_nm_7=0x7f020092;
        public static final int game_nm_8=0x7f020093;
        public static final int game_nm_9=0x7f020094;
        public static final int game_nm_bar=0x7f020095;
        public static final int game_nm_plus=0x7f020096;
        public static final int game_nm_x=0x7f020097;
        public static final int game_over=0x7f020098;
        public static final int game_score=0x7f020099;
        public static final int game_time=0x7f02009a;
        public static final int gauge_1_1=0x7f02009b;
        public static final int gauge_1_4=0x7f02009c;
        public static final int gauge_2_4=0x7f02009d;
        public static final int gauge_3_4=0x7f02009e;
        public static final int gauge_4_4=0x7f02009f;
        public static final int gauge_5_4=0x7f0200a0;
        public static final int gauge_6_4=0x7f0200a1;
        public static final int gold_1=0x7f0200a2;
        public static final int gold_2=0x7f0200a3;
        public static final int gold_3=0x7f0200a4;
        public static final int gold_4=0x7f0200a5;
        public static final int gold_5=0x7f0200a6;
        public static final int gold_sushi_1=0x7f0200a7;
        public static final int gold_sushi_2=0x7f0200a8;
        public static final int gold_sushi_3=0x7f0200a9;
        public static final int gold_sushi_4=0x7f0200aa;
        public static final int guide_1=0x7f0200ab;
        public static final int guide_10=0x7f0200ac;
        public static final int guide_11=0x7f0200ad;
        public static final int guide_12=0x7f0200ae;
        public static final int guide_13=0x7f0200af;
        public static final int guide_14=0x7f0200b0;
        public static final int guide_15=0x7f0200b1;
        public static final int guide_16=0x7f0200b2;
        public static final int guide_17=0x7f0200b3;
        public static final int guide_18=0x7f0200b4;
        public static final int guide_19=0x7f0200b5;
        public static final int guide_2=0x7f0200b6;
        public static final int guide_20=0x7f0200b7;
        public static final int guide_21=0x7f0200b8;
        public static final int guide_22=0x7f0200b9;
        public static final int guide_23=0x7f0200ba;
        public static final int guide_24=0x7f0200bb;
        public static final int guide_25=0x7f0200bc;
        public static final int guide_26=0x7f0200bd;
        public static final int guide_27=0x7f0200be;
        public static final int guide_28=0x7f0200bf;
        public static final int guide_29=0x7f0200c0;
        public static final int guide_3=0x7f0200c1;
        public static final int guide_30=0x7f0200c2;
        public static final int guide_31=0x7f0200c3;
        public static final int guide_32=0x7f0200c4;
        public static final int guide_33=0x7f0200c5;
        public static final int guide_34=0x7f0200c6;
        public static final int guide_35=0x7f0200c7;
        public static final int guide_36=0x7f0200c8;
        public static final int guide_37=0x7f0200c9;
        public static final int guide_38=0x7f0200ca;
        public static final int guide_39=0x7f0200cb;
        public static final int guide_4=0x7f0200cc;
        public static final int guide_40=0x7f0200cd;
        public static final int guide_41=0x7f0200ce;
        public static final int guide_42=0x7f0200cf;
        public static final int guide_5=0x7f0200d0;
        public static final int guide_6=0x7f0200d1;
        public static final int guide_7=0x7f0200d2;
        public static final int guide_8=0x7f0200d3;
        public static final int guide_9=0x7f0200d4;
        public static final int help_tit=0x7f0200d5;
        public static final int ic_launcher=0x7f0200d6;
        public static final int infinite_shape=0x7f0200d7;
        public static final int left_button=0x7f0200d8;
        public static final int left_maid_1=0x7f0200d9;
        public static final int left_maid_2=0x7f0200da;
        public static final int left_maid_3=0x7f0200db;
        public static final int left_maid_4=0x7f0200dc;
        public static final int left_samurai_1=0x7f0200dd;
        public static final int left_samurai_2=0x7f0200de;
        public static final int left_samurai_3=0x7f0200df;
        public static final int left_samurai_4=0x7f0200e0;
        public static final int left_soldier_1=0x7f0200e1;
        public static final int left_soldier_2=0x7f0200e2;
        public static final int left_soldier_3=0x7f0200e3;
        public static final int left_soldier_4=0x7f0200e4;
        public static final int life_1=0x7f0200e5;
        public static final int life_2=0x7f0200e6;
        public static final int life_3=0x7f0200e7;
        public static final int life_boom_1=0x7f0200e8;
        public static final int life_boom_2=0x7f0200e9;
        public static final int life_boom_3=0x7f0200ea;
        public static final int life_boom_4=0x7f0200eb;
        public static final int life_boom_5=0x7f0200ec;
        public static final int life_boom_6=0x7f0200ed;
        public static final int life_boom_7=0x7f0200ee;
        public static final int life_boom_8=0x7f0200ef;
        public static final int life_score_1=0x7f0200f0;
        public static final int life_score_2=0x7f0200f1;
        public static final int life_score_3=0x7f0200f2;
        public static final int life_score_4=0x7f0200f3;
        public static final int loading_velvador=0x7f0200f4;
        public static final int m_logo=0x7f0200f5;
        public static final int magnet_1=0x7f0200f6;
        public static final int magnet_2=0x7f0200f7;
        public static final int magnet_3=0x7f0200f8;
        public static final int main_bg=0x7f0200f9;
        public static final int main_sushi_1=0x7f0200fa;
        public static final int main_sushi_2=0x7f0200fb;
        public static final int main_sushi_3=0x7f0200fc;
        public static final int main_sushi_4=0x7f0200fd;
        public static final int mission_fx_1=0x7f0200fe;
        public static final int mission_fx_2=0x7f0200ff;
        public static final int mission_fx_3=0x7f020100;
        public static final int mission_fx_4=0x7f020101;
        public static final int mission_fx_5=0x7f020102;
        public static final int nickname_bg=0x7f020103;
        public static final int ninja_ani_ready_1=0x7f020104;
        public static final int ninja_ani_ready_10=0x7f020105;
        public static final int ninja_ani_ready_2=0x7f020106;
        public static final int ninja_ani_ready_3=0x7f020107;
        public static final int ninja_ani_ready_4=0x7f020108;
        public static final int ninja_ani_ready_5=0x7f020109;
        public static final int ninja_ani_ready_6=0x7f02010a;
        public static final int ninja_ani_ready_7=0x7f02010b;
        public static final int ninja_ani_ready_8=0x7f02010c;
        public static final int ninja_ani_ready_9=0x7f02010d;
        public static final int ninja_ani_throw_1=0x7f02010e;
        public static final int ninja_ani_throw_2=0x7f02010f;
        public static final int ninja_ani_throw_3=0x7f020110;
        public static final int ninja_ani_throw_4=0x7f020111;
        public static final int ninja_ani_throw_5=0x7f020112;
        public static final int ninja_ani_throw_6=0x7f020113;
        public static final int no_1=0x7f020114;
        public static final int no_10=0x7f020115;
        public static final int no_11=0x7f020116;
        public static final int no_12=0x7f020117;
        public static final int no_13=0x7f020118;
        public static final int no_14=0x7f020119;
        public static final int no_15=0x7f02011a;
        public static final int no_16=0x7f02011b;
        public static final int no_17=0x7f02011c;
        public static final int no_18=0x7f02011d;
        public static final int no_19=0x7f02011e;
        public static final int no_2=0x7f02011f;
        public static final int no_20=0x7f020120;
        public static final int no_21=0x7f020121;
        public static final int no_22=0x7f020122;
        public static final int no_23=0x7f020123;
        public static final int no_24=0x7f020124;
        public static final int no_25=0x7f020125;
        public static final int no_26=0x7f020126;
        public static final int no_27=0x7f020127;
        public static final int no_28=0x7f020128;
        public static final int no_29=0x7f020129;
        public static final int no_3=0x7f02012a;
        public static final int no_30=0x7f02012b;
        public static final int no_31=0x7f02012c;
        public static final int no_32=0x7f02012d;
        public static final int no_4=0x7f02012e;
        public static final int no_5=0x7f02012f;
        public static final int no_6=0x7f020130;
        public static final int no_7=0x7f020131;
        public static final int no_8=0x7f020132;
        public static final int no_9=0x7f020133;
        public static final int pause_bg=0x7f020134;
        public static final int personal_info_bg=0x7f020135;
        public static final int right_button=0x7f020136;
        public static final int right_maid_1=0x7f020137;
        public static final int right_maid_2=0x7f020138;
        public static final int right_maid_3=0x7f020139;
        public static final int right_maid_4=0x7f02013a;
        public static final int right_samurai_1=0x7f02013b;
        public static final int right_samurai_2=0x7f02013c;
        public static final int right_samurai_3=0x7f02013d;
        public static final int right_samurai_4=0x7f02013e;
        public static final int right_soldier_1=0x7f02013f;
        public static final int right_soldier_2=0x7f020140;
        public static final int right_soldier_3=0x7f020141;
        public static final int right_soldier_4=0x7f020142;
        public static final int roach_1=0x7f020143;
        public static final int roach_2=0x7f020144;
        public static final int roach_3=0x7f020145;
        public static final int roach_4=0x7f020146;
        public static final int score_bg=0x7f020147;
        public static final int setting_point=0x7f020148;
        public static final int side_img_1=0x7f020149;
        public static final int side_img_2=0x7f02014a;
        public static final int side_img_3=0x7f02014b;
        public static final int side_img_4=0x7f02014c;
        public static final int skull_1=0x7f02014d;
        public static final int skull_2=0x7f02014e;
        public static final int skull_3=0x7f02014f;
        public static final int skull_4=0x7f020150;
        public static final int skull_5=0x7f020151;
        public static final int space=0x7f020152;
        public static final int stage_1=0x7f020153;
        public static final int stage_2=0x7f020154;
        public static final int stage_3=0x7f020155;
        public static final int stage_4=0x7f020156;
        public static final int stage_cash_1=0x7f020157;
        public static final int stage_cash_2=0x7f020158;
        public static final int stage_level_bg_1=0x7f020159;
        public static final int stage_level_bg_2=0x7f02015a;
        public static final int stage_level_bg_3=0x7f02015b;
        public static final int stage_level_bg_4=0x7f02015c;
        public static final int stage_lock=0x7f02015d;
        public static final int star=0x7f02015e;
        public static final int stay_big_dish_1=0x7f02015f;
        public static final int stay_big_dish_2=0x7f020160;
        public static final int stay_big_dish_3=0x7f020161;
        public static final int stay_big_dish_4=0x7f020162;
        public static final int stay_big_dish_5=0x7f020163;
        public static final int stay_big_dish_6=0x7f020164;
        public static final int stay_dish_1=0x7f020165;
        public static final int stay_dish_2=0x7f020166;
        public static final int stay_dish_3=0x7f020167;
        public static final int stay_dish_4=0x7f020168;
        public static final int stay_dish_5=0x7f020169;
        public static final int stay_dish_6=0x7f02016a;
        public static final int stay_maid_1=0x7f02016b;
        public static final int stay_maid_2=0x7f02016c;
        public static final int stay_maid_3=0x7f02016d;
        public static final int stay_maid_4=0x7f02016e;
        public static final int stay_maid_5=0x7f02016f;
        public static final int stay_maid_6=0x7f020170;
        public static final int stay_samurai_1=0x7f020171;
        public static final int stay_samurai_2=0x7f020172;
        public static final int stay_samurai_3=0x7f020173;
        public static final int stay_samurai_4=0x7f020174;
        public static final int stay_samurai_5=0x7f020175;
        public static final int stay_samurai_6=0x7f020176;
        public static final int stay_soldier_1=0x7f020177;
        public static final int stay_soldier_2=0x7f020178;
        public static final int stay_soldier_3=0x7f020179;
        public static final int stay_soldier_4=0x7f02017a;
        public static final int stay_soldier_5=0x7f02017b;
        public static final int stay_soldier_6=0x7f02017c;
        public static final int store_bg=0x7f02017d;
        public static final int sushi_1_1=0x7f02017e;
        public static final int sushi_1_2=0x7f02017f;
        public static final int sushi_1_3=0x7f020180;
        public static final int sushi_1_4=0x7f020181;
        public static final int sushi_2_1=0x7f020182;
        public static final int sushi_2_2=0x7f020183;
        public static final int sushi_2_3=0x7f020184;
        public static final int sushi_2_4=0x7f020185;
        public static final int sushi_3_1=0x7f020186;
        public static final int sushi_3_2=0x7f020187;
        public static final int sushi_3_3=0x7f020188;
        public static final int sushi_3_4=0x7f020189;
        public static final int sushi_4_1=0x7f02018a;
        public static final int sushi_4_2=0x7f02018b;
        public static final int sushi_4_3=0x7f02018c;
        public static final int sushi_4_4=0x7f02018d;
        public static final int sushi_5_1=0x7f02018e;
        public static final int sushi_5_2=0x7f02018f;
        public static final int sushi_5_3=0x7f020190;
        public static final int sushi_5_4=0x7f020191;
        public static final int sushi_6_1=0x7f020192;
        public static final int sushi_6_2=0x7f020193;
        public static final int sushi_6_3=0x7f020194;
        public static final int sushi_6_4=0x7f020195;
        public static final int sushi_ef_1=0x7f020196;
        public static final int sushi_ef_2=0x7f020197;
        public static final int sushi_ef_3=0x7f020198;
        public static final int sushi_ef_4=0x7f020199;
        public static final int sushi_ef_5=0x7f02019a;
        public static final int sushi_wasabi_1=0x7f02019b;
        public static final int sushi_wasabi_2=0x7f02019c;
        public static final int sushi_wasabi_3=0x7f02019d;
        public static final int sushi_wasabi_4=0x7f02019e;
        public static final int tutorial_end_bg=0x7f02019f;
        public static final int w_ninja_ani_ready_1=0x7f0201a0;
        public static final int w_ninja_ani_ready_10=0x7f0201a1;
        public static final int w_ninja_ani_ready_2=0x7f0201a2;
        public static final int w_ninja_ani_ready_3=0x7f0201a3;
        public static final int w_ninja_ani_ready_4=0x7f0201a4;
        public static final int w_ninja_ani_ready_5=0x7f0201a5;
        public static final int w_ninja_ani_ready_6=0x7f0201a6;
        public static final int w_ninja_ani_ready_7=0x7f0201a7;
        public static final int w_ninja_ani_ready_8=0x7f0201a8;
        public static final int w_ninja_ani_ready_9=0x7f0201a9;
        public static final int w_ninja_ani_throw_1=0x7f0201aa;
        public static final int w_ninja_ani_throw_2=0x7f0201ab;
        public static final int w_ninja_ani_throw_3=0x7f0201ac;
        public static final int w_ninja_ani_throw_4=0x7f0201ad;
        public static final int w_ninja_ani_throw_5=0x7f0201ae;
        public static final int w_ninja_ani_throw_6=0x7f0201af;
    }
    public static final class id {
        public static final int btn_accept_agree=0x7f090095;
        public static final int btn_accept_cancel=0x7f090096;
        public static final int btn_back=0x7f0900ab;
        public static final int btn_before=0x7f0900a8;
        public static final int btn_buy_item=0x7f090018;
        public static final int btn_cancel=0x7f0900a3;
        public static final int btn_char_next=0x7f090002;
        public static final int btn_char_prev=0x7f090001;
        public static final int btn_comp=0x7f09005a;
        public static final int btn_confirm=0x7f0900a0;
        public static final int btn_controll_tilt=0x7f090016;
        public static final int btn_controll_touch=0x7f090017;
        public static final int btn_game_clear_main=0x7f090098;
        public static final int btn_game_clear_next=0x7f090099;
        public static final int btn_game_clear_regame=0x7f090097;
        public static final int btn_game_over_main=0x7f09009e;
        public static final int btn_game_over_regame=0x7f09009d;
        public static final int btn_game_start=0x7f090061;
        public static final int btn_help=0x7f09005e;
        public static final int btn_infinity_game_start=0x7f090060;
        public static final int btn_inventory=0x7f09005d;
        public static final int btn_item1_upgrade=0x7f090005;
        public static final int btn_item2_upgrade=0x7f090009;
        public static final int btn_item3_upgrade=0x7f09000d;
        public static final int btn_left_move=0x7f090049;
        public static final int btn_level_1=0x7f090065;
        public static final int btn_level_2=0x7f09006b;
        public static final int btn_level_3=0x7f090071;
        public static final int btn_level_4=0x7f090077;
        public static final int btn_level_5=0x7f09007d;
        public static final int btn_level_6=0x7f090083;
        public static final int btn_level_7=0x7f090089;
        public static final int btn_level_8=0x7f09008f;
        public static final int btn_magnet_item=0x7f09003a;
        public static final int btn_main=0x7f09001a;
        public static final int btn_velvador=0x7f090062;
        public static final int btn_next=0x7f090054;
        public static final int btn_open_vod=0x7f09005c;
        public static final int btn_option=0x7f09005f;
        public static final int btn_pause=0x7f09004b;
        public static final int btn_receiver_item=0x7f090038;
        public static final int btn_regist=0x7f0900a2;
        public static final int btn_right_move=0x7f09004a;
        public static final int btn_shoes_item=0x7f090039;
        public static final int btn_skip=0x7f090055;
        public static final int btn_slid_close=0x7f090053;
        public static final int btn_slid_list=0x7f090051;
        public static final int btn_slid_restart=0x7f090050;
        public static final int btn_slid_sound=0x7f090052;
        public static final int btn_sound=0x7f090019;
        public static final int btn_sound2=0x7f09009f;
        public static final int btn_start=0x7f09001b;
        public static final int btn_use_item1=0x7f090003;
        public static final int btn_use_item2=0x7f090007;
        public static final int btn_use_item3=0x7f09000b;
        public static final int btn_wasabi_remove_item=0x7f090037;
        public static final int btn_x=0x7f090063;
        public static final int character_info=0x7f090000;
        public static final int contentLayout=0x7f09004e;
        public static final int contentPartLayout=0x7f09004f;
        public static final int edt_nickname=0x7f0900a1;
        public static final int explan=0x7f090015;
        public static final int gallery=0x7f0900aa;
        public static final int img_crt_info=0x7f0900a4;
        public static final int img_game_clear_result=0x7f09009a;
        public static final int img_item1_cnt=0x7f090006;
        public static final int img_item2_cnt=0x7f09000a;
        public static final int img_item3_cnt=0x7f09000e;
        public static final int img_level1=0x7f090042;
        public static final int img_level2=0x7f090043;
        public static final int img_level_1=0x7f090066;
        public static final int img_level_1_star_1=0x7f090068;
        public static final int img_level_1_star_2=0x7f090069;
        public static final int img_level_1_star_3=0x7f09006a;
        public static final int img_level_2=0x7f09006c;
        public static final int img_level_2_star_1=0x7f09006e;
        public static final int img_level_2_star_2=0x7f09006f;
        public static final int img_level_2_star_3=0x7f090070;
        public static final int img_level_3=0x7f090072;
        public static final int img_level_3_star_1=0x7f090074;
        public static final int img_level_3_star_2=0x7f090075;
        public static final int img_level_3_star_3=0x7f090076;
        public static final int img_level_4=0x7f090078;
        public static final int img_level_4_star_1=0x7f09007a;
        public static final int img_level_4_star_2=0x7f09007b;
        public static final int img_level_4_star_3=0x7f09007c;
        public static final int img_level_5=0x7f09007e;
        public static final int img_level_5_star_1=0x7f090080;
        public static final int img_level_5_star_2=0x7f090081;
        public static final int img_level_5_star_3=0x7f090082;
        public static final int img_level_6=0x7f090084;
        public static final int img_level_6_star_1=0x7f090086;
        public static final int img_level_6_star_2=0x7f090087;
        public static final int img_level_6_star_3=0x7f090088;
        public static final int img_level_7=0x7f09008a;
        public static final int img_level_7_star_1=0x7f09008c;
        public static final int img_level_7_star_2=0x7f09008d;
        public static final int img_level_7_star_3=0x7f09008e;
        public static final int img_level_8=0x7f090090;
        public static final int img_level_8_star_1=0x7f090092;
        public static final int img_level_8_star_2=0x7f090093;
        public static final int img_level_8_star_3=0x7f090094;
        public static final int img_level_tit=0x7f090041;
        public static final int img_life_1=0x7f090044;
        public static final int img_life_2=0x7f090045;
        public static final int img_life_3=0x7f090046;
        public static final int img_life_4=0x7f090047;
        public static final int img_life_5=0x7f090048;
        public static final int img_m0_cnt=0x7f090022;
        public static final int img_m1_cnt=0x7f090026;
        public static final int img_m2_cnt=0x7f09002a;
        public static final int img_m3_cnt=0x7f09002e;
        public static final int img_m4_cnt=0x7f090032;
        public static final int img_m5_cnt=0x7f090036;
        public static final int img_mission_0=0x7f090020;
        public static final int img_mission_0_x=0x7f090021;
        public static final int img_mission_1=0x7f090024;
        public static final int img_mission_1_x=0x7f090025;
        public static final int img_mission_2=0x7f090028;
        public static final int img_mission_2_x=0x7f090029;
        public static final int img_mission_3=0x7f09002c;
        public static final int img_mission_3_x=0x7f09002d;
        public static final int img_mission_4=0x7f090030;
        public static final int img_mission_4_x=0x7f090031;
        public static final int img_mission_5=0x7f090034;
        public static final int img_mission_5_x=0x7f090035;
        public static final int img_point_num1=0x7f090014;
        public static final int img_point_num2=0x7f090013;
        public static final int img_point_num3=0x7f090012;
        public static final int img_point_num4=0x7f090011;
        public static final int img_point_num5=0x7f090010;
        public static final int img_point_num6=0x7f09000f;
        public static final int img_score1=0x7f09003b;
        public static final int img_score2=0x7f09003c;
        public static final int img_score3=0x7f09003d;
        public static final int img_score4=0x7f09003e;
        public static final int img_score5=0x7f09003f;
        public static final int img_score6=0x7f090040;
        public static final int img_stage_index=0x7f0900a9;
        public static final int img_stage_side=0x7f0900a7;
        public static final int item01=0x7f090056;
        public static final int item02=0x7f090057;
        public static final int item03=0x7f090058;
        public static final int layout_ad=0x7f09001e;
        public static final int layout_body=0x7f090064;
        public static final int layout_menu=0x7f09005b;
        public static final int mission0=0x7f09001f;
        public static final int mission1=0x7f090023;
        public static final int mission2=0x7f090027;
        public static final int mission3=0x7f09002b;
        public static final int mission4=0x7f09002f;
        public static final int mission5=0x7f090033;
        public static final int moveImageBg=0x7f090059;
        public static final int play_frame=0x7f09001d;
        public static final int root_layout=0x7f09001c;
        public static final int score_level_1=0x7f090067;
        public static final int score_level_2=0x7f09006d;
        public static final int score_level_3=0x7f090073;
        public static final int score_level_4=0x7f090079;
        public static final int score_level_5=0x7f09007f;
        public static final int score_level_6=0x7f090085;
        public static final int score_level_7=0x7f09008b;
        public static final int score_level_8=0x7f090091;
        public static final int slideHandleButton=0x7f09004d;
        public static final int slidingdrawer=0x7f09004c;
        public static final int txt_high_score=0x7f09009b;
        public static final int txt_item1_cost=0x7f090004;
        public static final int txt_item2_cost=0x7f090008;
        public static final int txt_item3_cost=0x7f09000c;
        public static final int txt_name=0x7f0900a5;
        public static final int txt_rank=0x7f0900a6;
        public static final int txt_score=0x7f09009c;
        public static final int video=0x7f0900ac;
    }
    public static final class layout {
        public static final int character_shop=0x7f030000;
        public static final int eggrecevie_game=0x7f030001;
        public static final int guide=0x7f030002;
        public static final int list_row_3=0x7f030003;
        public static final int loading=0x7f030004;
        public static final int main=0x7f030005;
        public static final int menu=0x7f030006;
        public static final int velvador_store=0x7f030007;
        public static final int play_game=0x7f030008;
        public static final int play_list_gallery=0x7f030009;
        public static final int pop_accept_agree=0x7f03000a;
        public static final int pop_gameclear=0x7f03000b;
        public static final int pop_gameover=0x7f03000c;
        public static final int pop_guideover=0x7f03000d;
        public static final int pop_nickname_regist=0x7f03000e;
        public static final int score_info=0x7f03000f;
        public static final int select_level=0x7f030010;
        public static final int videoview=0x7f030011;
    }
    public static final class raw {
        public static final int h_bg_game=0x7f050000;
        public static final int h_bg_game10=0x7f050001;
        public static final int h_bg_game2=0x7f050002;
        public static final int h_bg_game3=0x7f050003;
        public static final int h_bg_game4=0x7f050004;
        public static final int h_bg_game5=0x7f050005;
        public static final int h_bg_game6=0x7f050006;
        public static final int h_bg_game7=0x7f050007;
        public static final int h_bg_game8=0x7f050008;
        public static final int h_bg_game9=0x7f050009;
        public static final int h_bg_main=0x7f05000a;
        public static final int h_effect_casting=0x7f05000b;
        public static final int h_effect_catch=0x7f05000c;
        public static final int h_effect_drop=0x7f05000d;
        public static final int h_effect_gameclear=0x7f05000e;
        public static final int h_effect_gamefail=0x7f05000f;
        public static final int h_effect_go=0x7f050010;
        public static final int h_effect_magnet=0x7f050011;
        public static final int h_effect_receive_false=0x7f050012;
        public static final int h_effect_true=0x7f050013;
        public static final int ninja_op=0x7f050014;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int str_1001=0x7f070001;
        public static final int str_1002=0x7f070002;
        public static final int str_1003=0x7f070003;
        public static final int str_2001=0x7f070004;
        public static final int str_2002=0x7f070005;
        public static final int str_2003=0x7f070006;
        public static final int str_2004=0x7f070007;
        public static final int str_2005=0x7f070008;
        public static final int str_2006=0x7f070009;
        public static final int str_2007=0x7f07000a;
        public static final int str_3001=0x7f07000b;
        public static final int str_3002=0x7f07000c;
        public static final int str_3003=0x7f07000d;
        public static final int str_4001=0x7f07000e;
        public static final int str_4002=0x7f07000f;
        public static final int str_4003=0x7f070010;
        public static final int str_4004=0x7f070011;
        public static final int str_4005=0x7f070012;
        public static final int str_4007=0x7f070013;
        public static final int str_4008=0x7f070014;
        public static final int str_9000=0x7f070015;
        public static final int str_9001=0x7f070016;
    }
    public static final class style {
        public static final int font_01=0x7f080000;
        public static final int font_02=0x7f080001;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_cauly_android_ad_AdView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_cauly_android_ad_AdView_adtype kr.co.velvador.flyingsushig:adtype}</code></td><td></td></tr>
           <tr><td><code>{@link #com_cauly_android_ad_AdView_age kr.co.velvador.flyingsushig:age}</code></td><td></td></tr>
           <tr><td><code>{@link #com_cauly_android_ad_AdView_allowcall kr.co.velvador.flyingsushig:allowcall}</code></td><td></td></tr>
           <tr><td><code>{@link #com_cauly_android_ad_AdView_appcode kr.co.velvador.flyingsushig:appcode}</code></td><td>Your ad unit code
.</td></tr>
           <tr><td><code>{@link #com_cauly_android_ad_AdView_dynamicReloadInterval kr.co.velvador.flyingsushig:dynamicReloadInterval}</code></td><td>Ad request period based on viewing announcements for games (seconds).</td></tr>
           <tr><td><code>{@link #com_cauly_android_ad_AdView_effect kr.co.velvador.flyingsushig:effect}</code></td><td></td></tr>
           <tr><td><code>{@link #com_cauly_android_ad_AdView_gender kr.co.velvador.flyingsushig:gender}</code></td><td></td></tr>
           <tr><td><code>{@link #com_cauly_android_ad_AdView_gps kr.co.velvador.flyingsushig:gps}</code></td><td></td></tr>
           <tr><td><code>{@link #com_cauly_android_ad_AdView_reloadInterval kr.co.velvador.flyingsushig:reloadInterval}</code></td><td>Ad reload period (second).</td></tr>
           </table>
           @see #com_cauly_android_ad_AdView_adtype
           @see #com_cauly_android_ad_AdView_age
           @see #com_cauly_android_ad_AdView_allowcall
           @see #com_cauly_android_ad_AdView_appcode
           @see #com_cauly_android_ad_AdView_dynamicReloadInterval
           @see #com_cauly_android_ad_AdView_effect
           @see #com_cauly_android_ad_AdView_gender
           @see #com_cauly_android_ad_AdView_gps
           @see #com_cauly_android_ad_AdView_reloadInterval
         */
        public static final int[] com_cauly_android_ad_AdView = {
            0x7f010000,     0x7f010001,     0x7f010002,     0x7f010003,
            0x7f010004,     0x7f010005,     0x7f010006,     0x7f010007,
            0x7f010008
        };
        /**
          <p>This symbol is the offset where the {@link kr.co.velvador.flyingsushig.R.attr#adtype}
          attribute's value can be found in the {@link #com_cauly_android_ad_AdView} array.

          @attr name kr.co.velvador.flyingsushig:adtype
        */
        public static final int com_cauly_android_ad_AdView_adtype = 1;
        /**
          <p>This symbol is the offset where the {@link kr.co.velvador.flyingsushig.R.attr#age}
          attribute's value can be found in the {@link #com_cauly_android_ad_AdView} array.

          @attr name kr.co.velvador.flyingsushig:age
        */
        public static final int com_cauly_android_ad_AdView_age = 3;
        /**
          <p>This symbol is the offset where the {@link kr.co.velvador.flyingsushig.R.attr#allowcall}
          attribute's value can be found in the {@link #com_cauly_android_ad_AdView} array.

          @attr name kr.co.velvador.flyingsushig:allowcall
        */
        public static final int com_cauly_android_ad_AdView_allowcall = 8;
        /**
          <p>Your ad unit code
.

          <p>This symbol is the offset where the {@link kr.co.velvador.flyingsushig.R.attr#appcode}
          attribute's value can be found in the {@link #com_cauly_android_ad_AdView} array.

          @attr name kr.co.velvador.flyingsushig:appcode
        */
        public static final int com_cauly_android_ad_AdView_appcode = 0;
        /**
          <p>Ad request period based on viewing announcements for games (seconds).

          <p>This symbol is the offset where the {@link kr.co.velvador.flyingsushig.R.attr#dynamicReloadInterval}
          attribute's value can be found in the {@link #com_cauly_android_ad_AdView} array.

          @attr name kr.co.velvador.flyingsushig:dynamicReloadInterval
        */
        public static final int com_cauly_android_ad_AdView_dynamicReloadInterval = 5;
        /**
          <p>This symbol is the offset where the {@link kr.co.velvador.flyingsushig.R.attr#effect}
          attribute's value can be found in the {@link #com_cauly_android_ad_AdView} array.

          @attr name kr.co.velvador.flyingsushig:effect
        */
        public static final int com_cauly_android_ad_AdView_effect = 7;
        /**
          <p>This symbol is the offset where the {@link kr.co.velvador.flyingsushig.R.attr#gender}
          attribute's value can be found in the {@link #com_cauly_android_ad_AdView} array.

          @attr name kr.co.velvador.flyingsushig:gender
        */
        public static final int com_cauly_android_ad_AdView_gender = 2;
        /**
          <p>This symbol is the offset where the {@link kr.co.velvador.flyingsushig.R.attr#gps}
          attribute's value can be found in the {@link #com_cauly_android_ad_AdView} array.

          @attr name kr.co.velvador.flyingsushig:gps
        */
        public static final int com_cauly_android_ad_AdView_gps = 6;
        /**
          <p>Ad reload period (second).

          <p>This symbol is the offset where the {@link kr.co.velvador.flyingsushig.R.attr#reloadInterval}
          attribute's value can be found in the {@link #com_cauly_android_ad_AdView} array.

          @attr name kr.co.velvador.flyingsushig:reloadInterval
        */
        public static final int com_cauly_android_ad_AdView_reloadInterval = 4;
    };
}
