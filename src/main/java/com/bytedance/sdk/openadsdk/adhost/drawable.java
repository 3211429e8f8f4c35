/*
 * Holds a fixed table of named int constants, one per drawable name, so other code can refer to a
 * drawable by a Java identifier instead of a bare number. The class keeps no state and has no
 * methods; a caller reads a field such as tt_ad_logo and uses the int it holds. Each field is a
 * compile-time constant, so Java copies its value into every class that reads it when that class
 * is compiled, and plain field reads never touch this class at run time. Names run in lexical
 * order, values rise strictly from top to bottom, and some neighbouring values are skipped.
 */
package com.bytedance.sdk.openadsdk.adhost;

/**
 * The class is final and its only constructor is private, so it can be neither extended nor
 * instantiated, and its fields are all it offers. Adding a drawable means picking a new name and
 * an int no existing field holds, and placing it so the lexical order of names and the rising
 * order of values both still hold. Two fields sharing one value would be indistinguishable to any
 * code that compares or switches on these ints.
 */
public final class drawable {
    /**
     * The smallest value in the table. Every field has a literal initializer, so each is a
     * constant expression and can serve as a switch case label. Two labels with equal values in
     * one switch would not compile. Changing a number here has no effect on classes compiled
     * earlier, which keep the old inlined value until they are compiled again; the whole program
     * must be rebuilt together after any edit.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
    public static final int abc_action_bar_item_background_material = 2131230727;
    public static final int abc_btn_borderless_material = 2131230728;
    public static final int abc_btn_check_material = 2131230729;
    /**
     * The values are not dense: abc_btn_check_material holds 2131230729 and this field holds
     * 2131230731, so 2131230730 belongs to no field. Code that steps from one field to the next by
     * adding 1 would land on a value with no name here.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
    public static final int abc_btn_colored_material = 2131230733;
    public static final int abc_btn_default_mtrl_shape = 2131230734;
    public static final int abc_btn_radio_material = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230738;
    /**
     * The numbers inside the names are not offsets. The 00001 and 00012 variants differ by 11 in
     * their names, yet their values are consecutive, 2131230739 and 2131230740. Derive nothing
     * from a name's numeric suffix.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230740;
    public static final int abc_cab_background_internal_bg = 2131230741;
    public static final int abc_cab_background_top_material = 2131230742;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230743;
    public static final int abc_control_background_material = 2131230744;
    public static final int abc_dialog_material_background = 2131230745;
    public static final int abc_edit_text_material = 2131230746;
    public static final int abc_ic_ab_back_material = 2131230747;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    /**
     * The 000 and 005 scrubber variants are likewise consecutive, 2131230787 and 2131230788,
     * although their suffixes differ by 5; the value order follows the names' lexical order alone.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    /**
     * Two values are skipped here: abc_spinner_textfield_background_material holds 2131230795 and
     * this field 2131230798, so 2131230796 and 2131230797 have no name in this table.
     */
    public static final int abc_switch_thumb_material = 2131230798;
    public static final int abc_switch_track_mtrl_alpha = 2131230799;
    public static final int abc_tab_indicator_material = 2131230800;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230801;
    public static final int abc_text_cursor_material = 2131230802;
    /**
     * The six text select handle fields come in pairs with one skipped value before each pair:
     * 2131230804 and 2131230805 for left, 2131230807 and 2131230808 for middle, 2131230810 and
     * 2131230811 for right. The dark and light members of each pair are adjacent, with dark first,
     * matching their lexical order.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230804;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230805;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230807;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230808;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230810;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230811;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230812;
    public static final int abc_textfield_default_mtrl_alpha = 2131230813;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230814;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230815;
    public static final int abc_textfield_search_material = 2131230816;
    public static final int abc_vector_test = 2131230817;
    /**
     * A wide gap opens here: abc_vector_test holds 2131230817 and this field 2131230965, a
     * difference of 148. Iterating over every int between two fields expecting each one to have a
     * name would mostly find none.
     */
    public static final int ic_back_light = 2131230965;
    public static final int ic_top_again_bg = 2131230976;
    public static final int ic_top_arrow_right = 2131230977;
    /**
     * After another gap of 262 from ic_top_arrow_right (2131230977), the twelve notification
     * fields down to notify_panel_notification_icon_bg fill the consecutive values 2131231239
     * through 2131231250 without a break.
     */
    public static final int notification_action_background = 2131231239;
    public static final int notification_bg = 2131231240;
    public static final int notification_bg_low = 2131231241;
    public static final int notification_bg_low_normal = 2131231242;
    public static final int notification_bg_low_pressed = 2131231243;
    public static final int notification_bg_normal = 2131231244;
    public static final int notification_bg_normal_pressed = 2131231245;
    public static final int notification_icon_background = 2131231246;
    public static final int notification_template_icon_bg = 2131231247;
    public static final int notification_template_icon_low_bg = 2131231248;
    public static final int notification_tile_bg = 2131231249;
    public static final int notify_panel_notification_icon_bg = 2131231250;
    /**
     * The four fields from here to tooltip_frame_light are sparse: 2131231286, 2131231307,
     * 2131231310 and 2131231311. Only the two tooltip frames are adjacent.
     */
    public static final int playable_loading_background = 2131231286;
    public static final int shape_retain_dialog_btn_bg = 2131231307;
    public static final int tooltip_frame_dark = 2131231310;
    public static final int tooltip_frame_light = 2131231311;
    /**
     * From this field to the last one the values have no gaps: each is exactly one more than the
     * field above, so the 280 fields here cover 2131231315 through 2131231594. Within this block a
     * value equals 2131231315 plus the field's position counted from zero, but inserting a name
     * anywhere inside it forces every later value to shift by one to keep the block gapless and
     * ordered.
     */
    public static final int tt_ad_backup_bk = 2131231315;
    public static final int tt_ad_backup_bk2 = 2131231316;
    public static final int tt_ad_cover_btn_begin_bg = 2131231317;
    public static final int tt_ad_cover_btn_draw_begin_bg = 2131231318;
    public static final int tt_ad_download_progress_bar_horizontal = 2131231319;
    public static final int tt_ad_logo = 2131231320;
    public static final int tt_ad_logo_background = 2131231321;
    public static final int tt_ad_logo_new = 2131231322;
    public static final int tt_ad_logo_small = 2131231323;
    public static final int tt_ad_skip_btn_bg = 2131231324;
    public static final int tt_adinfo_dialog_corner_bg = 2131231325;
    public static final int tt_adx_logo_bg = 2131231326;
    public static final int tt_app_detail_back_btn = 2131231327;
    public static final int tt_app_detail_bg = 2131231328;
    public static final int tt_app_detail_black = 2131231329;
    public static final int tt_app_detail_info = 2131231330;
    public static final int tt_appdownloader_action_bg = 2131231331;
    public static final int tt_appdownloader_action_new_bg = 2131231332;
    public static final int tt_appdownloader_ad_detail_download_progress = 2131231333;
    public static final int tt_appdownloader_detail_download_success_bg = 2131231334;
    public static final int tt_appdownloader_download_progress_bar_horizontal = 2131231335;
    public static final int tt_appdownloader_download_progress_bar_horizontal_new = 2131231336;
    public static final int tt_appdownloader_download_progress_bar_horizontal_night = 2131231337;
    public static final int tt_arrow_down = 2131231338;
    public static final int tt_arrow_left = 2131231339;
    public static final int tt_arrow_right = 2131231340;
    public static final int tt_arrow_up = 2131231341;
    public static final int tt_back_video = 2131231342;
    public static final int tt_backup_btn_1 = 2131231343;
    public static final int tt_backup_btn_2 = 2131231344;
    public static final int tt_browse_back_arrow_btn = 2131231345;
    public static final int tt_browser_download_selector = 2131231346;
    public static final int tt_browser_progress_style = 2131231347;
    public static final int tt_circle_solid_mian = 2131231348;
    public static final int tt_close_arrow_btn = 2131231349;
    public static final int tt_close_move_detail = 2131231350;
    public static final int tt_close_move_details_normal = 2131231351;
    public static final int tt_close_move_details_pressed = 2131231352;
    public static final int tt_comment_tv = 2131231353;
    public static final int tt_common_download_bg = 2131231354;
    public static final int tt_common_download_btn_bg = 2131231355;
    public static final int tt_copy_privacy_url_btn = 2131231356;
    public static final int tt_coupon_bg = 2131231357;
    public static final int tt_custom_dialog_bg = 2131231358;
    public static final int tt_custom_dialog_browse_mix_bg = 2131231359;
    public static final int tt_custom_dialog_loading_bg = 2131231360;
    public static final int tt_detail_video_btn_bg = 2131231361;
    public static final int tt_dialog_circle_close_btn = 2131231362;
    public static final int tt_dialog_close_btn = 2131231363;
    public static final int tt_dislike_bottom_seletor = 2131231364;
    public static final int tt_dislike_cancle_bg_selector = 2131231365;
    public static final int tt_dislike_dialog_bg = 2131231366;
    public static final int tt_dislike_flowlayout_tv_bg = 2131231367;
    public static final int tt_dislike_icon = 2131231368;
    public static final int tt_dislike_icon2 = 2131231369;
    public static final int tt_dislike_icon_inter_night = 2131231370;
    public static final int tt_dislike_icon_night = 2131231371;
    public static final int tt_dislike_middle_seletor = 2131231372;
    public static final int tt_dislike_son_tag = 2131231373;
    public static final int tt_dislike_top_bg = 2131231374;
    public static final int tt_dislike_top_seletor = 2131231375;
    public static final int tt_dotted_divider = 2131231376;
    public static final int tt_download_app_btn_bg = 2131231377;
    public static final int tt_download_bottom_area_bg = 2131231378;
    public static final int tt_download_btn_bg = 2131231379;
    public static final int tt_download_corner_bg = 2131231380;
    public static final int tt_download_dialog_btn_bg = 2131231381;
    public static final int tt_draw_back_bg = 2131231382;
    public static final int tt_ecomm_page_backup_img = 2131231383;
    public static final int tt_ecomm_page_btn_bg = 2131231384;
    public static final int tt_ecomm_page_line = 2131231385;
    public static final int tt_enlarge_video = 2131231386;
    public static final int tt_feedback_text_color = 2131231387;
    public static final int tt_forward_video = 2131231388;
    public static final int tt_gift_box = 2131231389;
    public static final int tt_icon_live_video = 2131231390;
    public static final int tt_install_bk = 2131231391;
    public static final int tt_install_btn_bk = 2131231392;
    public static final int tt_interact_circle = 2131231393;
    public static final int tt_interact_four_transparent_round_rect = 2131231394;
    public static final int tt_interact_oval = 2131231395;
    public static final int tt_interact_round_rect = 2131231396;
    public static final int tt_interact_round_rect_stroke = 2131231397;
    public static final int tt_leftbackbutton_titlebar_photo_preview = 2131231398;
    public static final int tt_leftbackicon_selector = 2131231399;
    public static final int tt_leftbackicon_selector_for_dark = 2131231400;
    public static final int tt_lefterbackicon_titlebar = 2131231401;
    public static final int tt_lefterbackicon_titlebar_for_dark = 2131231402;
    public static final int tt_lefterbackicon_titlebar_press = 2131231403;
    public static final int tt_lefterbackicon_titlebar_press_for_dark = 2131231404;
    public static final int tt_live_ad_loading_btn_status = 2131231405;
    public static final int tt_live_ad_status_icon = 2131231406;
    public static final int tt_live_avatar_bg = 2131231407;
    public static final int tt_live_feed_status_icon = 2131231408;
    public static final int tt_live_icon_red = 2131231409;
    public static final int tt_live_loading = 2131231410;
    /**
     * The loading frames are ordered by their names as text, not by frame number, so _0, _1, _10,
     * _11 and on through _19 come before _2. Worked through: tt_live_loading_0 + 2 is 2131231413,
     * which is tt_live_loading_10, not frame 2. Code that walks the frames in numeric order must
     * read each named field rather than add an index to this one.
     */
    public static final int tt_live_loading_0 = 2131231411;
    public static final int tt_live_loading_1 = 2131231412;
    public static final int tt_live_loading_10 = 2131231413;
    public static final int tt_live_loading_11 = 2131231414;
    public static final int tt_live_loading_12 = 2131231415;
    public static final int tt_live_loading_13 = 2131231416;
    public static final int tt_live_loading_14 = 2131231417;
    public static final int tt_live_loading_15 = 2131231418;
    public static final int tt_live_loading_16 = 2131231419;
    public static final int tt_live_loading_17 = 2131231420;
    public static final int tt_live_loading_18 = 2131231421;
    public static final int tt_live_loading_19 = 2131231422;
    /**
     * Frame 2 sits after frame 19 for the lexical reason above: tt_live_loading_19 holds
     * 2131231422 and this field 2131231423, then _20 through _23 follow before _3.
     */
    public static final int tt_live_loading_2 = 2131231423;
    public static final int tt_live_loading_20 = 2131231424;
    public static final int tt_live_loading_21 = 2131231425;
    public static final int tt_live_loading_22 = 2131231426;
    public static final int tt_live_loading_23 = 2131231427;
    public static final int tt_live_loading_3 = 2131231428;
    public static final int tt_live_loading_4 = 2131231429;
    public static final int tt_live_loading_5 = 2131231430;
    public static final int tt_live_loading_6 = 2131231431;
    public static final int tt_live_loading_7 = 2131231432;
    public static final int tt_live_loading_8 = 2131231433;
    public static final int tt_live_loading_9 = 2131231434;
    /**
     * The 24 loading frames, _0 to _23, fill 2131231411 through 2131231434, and this field comes
     * right after them. The last frame by value is tt_live_loading_9 (2131231434), not _23
     * (2131231427), so a range test meant to cover every frame must run from _0 to _9.
     */
    public static final int tt_live_video_loading_progress = 2131231435;
    public static final int tt_lu_backup_img = 2131231436;
    public static final int tt_mute = 2131231437;
    public static final int tt_mute_btn_bg = 2131231438;
    public static final int tt_new_pause_video = 2131231439;
    public static final int tt_new_pause_video_press = 2131231440;
    public static final int tt_new_play_video = 2131231441;
    public static final int tt_normalscreen_loading = 2131231442;
    public static final int tt_open_app_detail_download_btn_bg = 2131231443;
    public static final int tt_open_app_detail_list_item = 2131231444;
    public static final int tt_pl_divider_bg = 2131231445;
    public static final int tt_play_movebar_textpage = 2131231446;
    public static final int tt_playable_btn_bk = 2131231447;
    public static final int tt_playable_custom_progress_background = 2131231448;
    public static final int tt_playable_custom_progress_bar_style = 2131231449;
    public static final int tt_playable_game_icon = 2131231450;
    public static final int tt_playable_loading_tag_background = 2131231451;
    public static final int tt_playable_loading_tip_bg = 2131231452;
    public static final int tt_playable_progress_structure_style = 2131231453;
    public static final int tt_playable_progress_style = 2131231454;
    public static final int tt_playable_structure_btn_background = 2131231455;
    public static final int tt_playable_structure_progress_background = 2131231456;
    public static final int tt_playable_structure_progress_bar_style = 2131231457;
    public static final int tt_previous_btn_bg = 2131231458;
    public static final int tt_ratingbar_empty_star2 = 2131231459;
    public static final int tt_ratingbar_full_star2 = 2131231460;
    public static final int tt_refreshing_video_textpage = 2131231461;
    public static final int tt_refreshing_video_textpage_normal = 2131231462;
    public static final int tt_refreshing_video_textpage_pressed = 2131231463;
    public static final int tt_retain_gift = 2131231464;
    public static final int tt_reward_box_time_bg = 2131231465;
    public static final int tt_reward_browse_diglog_btn_bg = 2131231466;
    public static final int tt_reward_browse_multi_icon = 2131231467;
    public static final int tt_reward_chest_box = 2131231468;
    public static final int tt_reward_chest_btn_bg = 2131231469;
    public static final int tt_reward_chest_finish_tip_bg = 2131231470;
    public static final int tt_reward_chest_gift2 = 2131231471;
    public static final int tt_reward_chest_gift_open2 = 2131231472;
    public static final int tt_reward_chest_tip = 2131231473;
    public static final int tt_reward_chest_tip_bg = 2131231474;
    public static final int tt_reward_coin = 2131231475;
    public static final int tt_reward_countdown_bg = 2131231476;
    public static final int tt_reward_dislike_icon = 2131231477;
    public static final int tt_reward_full_live_ad_bg = 2131231478;
    public static final int tt_reward_full_live_ad_btn_bg = 2131231479;
    public static final int tt_reward_full_live_back_btn_bg = 2131231480;
    public static final int tt_reward_full_new_bar_bg = 2131231481;
    public static final int tt_reward_full_new_bar_btn_bg = 2131231482;
    public static final int tt_reward_full_video_backup_btn_bg = 2131231483;
    public static final int tt_reward_live_dialog_btn_bg = 2131231484;
    public static final int tt_reward_lp_arrow_bg = 2131231485;
    public static final int tt_reward_video_download_btn_bg = 2131231486;
    public static final int tt_right_arrow = 2131231487;
    public static final int tt_seek_progress = 2131231488;
    public static final int tt_seek_thumb = 2131231489;
    public static final int tt_seek_thumb_fullscreen = 2131231490;
    public static final int tt_seek_thumb_fullscreen_press = 2131231491;
    public static final int tt_seek_thumb_fullscreen_selector = 2131231492;
    public static final int tt_seek_thumb_normal = 2131231493;
    public static final int tt_seek_thumb_press = 2131231494;
    public static final int tt_shadow_btn_back = 2131231495;
    public static final int tt_shadow_btn_back_withoutnight = 2131231496;
    public static final int tt_shadow_fullscreen_top = 2131231497;
    public static final int tt_shadow_lefterback_titlebar = 2131231498;
    public static final int tt_shadow_lefterback_titlebar_press = 2131231499;
    public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 2131231500;
    public static final int tt_shadow_lefterback_titlebar_withoutnight = 2131231501;
    public static final int tt_shop_dance_gif = 2131231502;
    public static final int tt_shop_page_guide_gif = 2131231503;
    public static final int tt_shop_page_red_bag = 2131231504;
    public static final int tt_shop_page_return = 2131231505;
    public static final int tt_shopping_street_bg = 2131231506;
    public static final int tt_shrink_fullscreen = 2131231507;
    public static final int tt_shrink_video = 2131231508;
    public static final int tt_skip_text_bg = 2131231509;
    /**
     * The slide-up frames follow the same lexical order as the loading frames: _1 is 2131231510,
     * _10 through _15 are 2131231511 to 2131231516, and _2 is 2131231517. So tt_slide_up_1 + 1
     * gives 2131231511, which is tt_slide_up_10, not frame 2.
     */
    public static final int tt_slide_up_1 = 2131231510;
    public static final int tt_slide_up_10 = 2131231511;
    public static final int tt_slide_up_11 = 2131231512;
    public static final int tt_slide_up_12 = 2131231513;
    public static final int tt_slide_up_13 = 2131231514;
    public static final int tt_slide_up_14 = 2131231515;
    public static final int tt_slide_up_15 = 2131231516;
    public static final int tt_slide_up_2 = 2131231517;
    public static final int tt_slide_up_3 = 2131231518;
    public static final int tt_slide_up_4 = 2131231519;
    public static final int tt_slide_up_5 = 2131231520;
    public static final int tt_slide_up_6 = 2131231521;
    public static final int tt_slide_up_7 = 2131231522;
    public static final int tt_slide_up_8 = 2131231523;
    /**
     * Frame 9 holds the highest slide-up value, 2131231524; the fifteen frames _1 to _15 fill
     * 2131231510 through 2131231524, so a range from _1 to _9 covers all of them.
     */
    public static final int tt_slide_up_9 = 2131231524;
    public static final int tt_splash_ad_backup_bg = 2131231525;
    public static final int tt_splash_ad_backup_btn_bg = 2131231526;
    public static final int tt_splash_arrow = 2131231527;
    public static final int tt_splash_brush_bg = 2131231528;
    public static final int tt_splash_card_btn_bg = 2131231529;
    public static final int tt_splash_card_close = 2131231530;
    public static final int tt_splash_card_feedback_bg = 2131231531;
    public static final int tt_splash_card_icon_bg = 2131231532;
    public static final int tt_splash_card_shake = 2131231533;
    public static final int tt_splash_click_bar_go = 2131231534;
    public static final int tt_splash_compliance_bar_bg = 2131231535;
    public static final int tt_splash_hand = 2131231536;
    public static final int tt_splash_hand2 = 2131231537;
    public static final int tt_splash_hand3 = 2131231538;
    public static final int tt_splash_mute = 2131231539;
    public static final int tt_splash_rock = 2131231540;
    public static final int tt_splash_rock_circle = 2131231541;
    public static final int tt_splash_shake_hand = 2131231542;
    public static final int tt_splash_shape_bg = 2131231543;
    public static final int tt_splash_slide_right_bg = 2131231544;
    public static final int tt_splash_slide_right_circle = 2131231545;
    /**
     * This field shares the _10 suffix with tt_slide_up_10 but holds a separate value, 2131231546
     * against 2131231511; the two lists have distinct values and neither can be reached from the
     * other by an offset.
     */
    public static final int tt_splash_slide_up_10 = 2131231546;
    public static final int tt_splash_slide_up_arrow = 2131231547;
    public static final int tt_splash_slide_up_bg = 2131231548;
    public static final int tt_splash_slide_up_circle = 2131231549;
    public static final int tt_splash_slide_up_finger = 2131231550;
    public static final int tt_splash_twist = 2131231551;
    public static final int tt_splash_unlock_btn_bg = 2131231552;
    public static final int tt_splash_unlock_icon_empty = 2131231553;
    public static final int tt_splash_unlock_image_arrow = 2131231554;
    public static final int tt_splash_unlock_image_go = 2131231555;
    public static final int tt_splash_unmute = 2131231556;
    public static final int tt_splash_widd = 2131231557;
    public static final int tt_star = 2131231558;
    public static final int tt_star_empty_bg = 2131231559;
    public static final int tt_star_full_bg = 2131231560;
    public static final int tt_star_thick = 2131231561;
    public static final int tt_stop_movebar_textpage = 2131231562;
    public static final int tt_suggestion_logo = 2131231563;
    public static final int tt_titlebar_close_drawable = 2131231564;
    public static final int tt_titlebar_close_for_dark = 2131231565;
    public static final int tt_titlebar_close_press = 2131231566;
    public static final int tt_titlebar_close_press_for_dark = 2131231567;
    public static final int tt_titlebar_close_seletor = 2131231568;
    public static final int tt_titlebar_close_seletor_for_dark = 2131231569;
    public static final int tt_tooltip_people = 2131231570;
    public static final int tt_unmute = 2131231571;
    public static final int tt_user = 2131231572;
    public static final int tt_video_black_desc_gradient = 2131231573;
    public static final int tt_video_close_drawable = 2131231574;
    public static final int tt_video_loading_progress_bar = 2131231575;
    public static final int tt_video_progress_drawable = 2131231576;
    public static final int tt_video_traffic_continue_play_bg = 2131231577;
    public static final int tt_white_lefterbackicon_titlebar = 2131231578;
    public static final int tt_white_lefterbackicon_titlebar_press = 2131231579;
    public static final int tt_white_righterbackicon_titlebar = 2131231580;
    public static final int tt_white_slide_up = 2131231581;
    public static final int tt_wriggle_union = 2131231582;
    public static final int tt_wriggle_union_white = 2131231583;
    public static final int ttdownloader_bg_appinfo_btn = 2131231584;
    public static final int ttdownloader_bg_appinfo_dialog = 2131231585;
    public static final int ttdownloader_bg_button_blue_corner = 2131231586;
    public static final int ttdownloader_bg_kllk_btn1 = 2131231587;
    public static final int ttdownloader_bg_kllk_btn2 = 2131231588;
    public static final int ttdownloader_bg_transparent = 2131231589;
    public static final int ttdownloader_bg_white_corner = 2131231590;
    public static final int ttdownloader_dash_line = 2131231591;
    public static final int ttdownloader_icon_back_arrow = 2131231592;
    public static final int ttdownloader_icon_download = 2131231593;
    /**
     * The largest value in the table, 2131231594. An int holds up to 2147483647, so adding more
     * than 16252053 to this value would overflow to a negative number; arithmetic on these fields
     * should stay within the values actually listed.
     */
    public static final int ttdownloader_icon_yes = 2131231594;

    /**
     * Being the only constructor and private, it blocks instantiation from outside the class, and
     * no code inside creates an instance. The class has no instance members, so an instance would
     * carry nothing. Reading any field needs no instance, and reading one of these constant fields
     * does not even trigger initialization of the class.
     */
    private drawable() {
    }
}
