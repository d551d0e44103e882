/*
 * Defines 674 named int constants, one per drawable, for use wherever a drawable is identified by
 * number; there are no methods and nothing is computed at run time. Every value has the same upper
 * 16 bits, 0x7f08. The fields are listed in ascending character order of their names, and the
 * values rise in that same order, so no two fields share a value. The values form runs of
 * consecutive numbers with breaks between the runs, so the only reliable way to get an identifier
 * is to read its named field, never to add an offset to a neighbouring field.
 */
package com.yandex.ads.mobile.ads.mediation;

/**
 * The class is final and its only constructor is private, so no code outside it can create an
 * instance or a subclass; it acts purely as a namespace, and every field is read as
 * R$drawable.name.
 */
public final class R$drawable {
  /**
   * This is the lowest value in the class, 0x7f080048. From here the values rise by exactly one
   * per line through abc_vector_test at 0x7f080096, which makes 79 consecutive values.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080048;
  /**
   * Each field is a static final int with a literal initializer, which makes it a constant
   * variable under the Java language rules. A class that reads it has the number fixed into it
   * when that class is compiled, so after any value here changes, those classes must be recompiled
   * or they keep the old number.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080049;
  /**
   * Because these are compile-time constants, they can serve as case labels in a switch over a
   * drawable identifier. Such a switch would fail to compile if two of its labels had equal
   * values; the strictly rising values in this class keep every pair distinct.
   */
  public static final int abc_btn_borderless_material = 0x7f08004a;
  public static final int abc_btn_check_material = 0x7f08004b;
  public static final int abc_btn_check_material_anim = 0x7f08004c;
  /**
   * The suffixes _000 and _015 are compared as characters, not as numbers, so these two fields sit
   * side by side at 0x7f08004d and 0x7f08004e. The digits in the suffix do not set the distance
   * between the values, which is one.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08004d;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08004e;
  public static final int abc_btn_colored_material = 0x7f08004f;
  public static final int abc_btn_default_mtrl_shape = 0x7f080050;
  public static final int abc_btn_radio_material = 0x7f080051;
  public static final int abc_btn_radio_material_anim = 0x7f080052;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080053;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080054;
  /**
   * Here _00001 gets 0x7f080055 and _00012 gets 0x7f080056. The suffixes differ by eleven but the
   * values differ by one, because only position in name order decides a value.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080055;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080056;
  public static final int abc_cab_background_internal_bg = 0x7f080057;
  public static final int abc_cab_background_top_material = 0x7f080058;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080059;
  public static final int abc_control_background_material = 0x7f08005a;
  public static final int abc_dialog_material_background = 0x7f08005b;
  public static final int abc_edit_text_material = 0x7f08005c;
  /**
   * All of the abc_ic_ fields sort after abc_edit_text_material because the letter i follows e.
   * That is why this block starts at 0x7f08005d, right after 0x7f08005c.
   */
  public static final int abc_ic_ab_back_material = 0x7f08005d;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08005e;
  public static final int abc_ic_clear_material = 0x7f08005f;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080060;
  public static final int abc_ic_go_search_api_material = 0x7f080061;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080062;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080063;
  public static final int abc_ic_menu_overflow_material = 0x7f080064;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080065;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080066;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080067;
  public static final int abc_ic_search_api_material = 0x7f080068;
  public static final int abc_ic_voice_search_api_material = 0x7f080069;
  /**
   * The holo_dark and holo_light pairs always put dark first, because d sorts before l; here they
   * are 0x7f08006a and 0x7f08006b.
   */
  public static final int abc_item_background_holo_dark = 0x7f08006a;
  public static final int abc_item_background_holo_light = 0x7f08006b;
  public static final int abc_list_divider_material = 0x7f08006c;
  public static final int abc_list_divider_mtrl_alpha = 0x7f08006d;
  public static final int abc_list_focused_holo = 0x7f08006e;
  public static final int abc_list_longpressed_holo = 0x7f08006f;
  public static final int abc_list_pressed_holo_dark = 0x7f080070;
  public static final int abc_list_pressed_holo_light = 0x7f080071;
  /**
   * The longer transition names sort after abc_list_pressed_holo_* because s follows p, and before
   * the disabled and plain selector entries that follow them. As a result, related dark and light
   * variants are not neighbours across groups: abc_list_pressed_holo_dark is 0x7f080070 and
   * abc_list_selector_holo_dark is 0x7f080076.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080072;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080073;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080074;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080075;
  public static final int abc_list_selector_holo_dark = 0x7f080076;
  public static final int abc_list_selector_holo_light = 0x7f080077;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080078;
  public static final int abc_popup_background_mtrl_mult = 0x7f080079;
  public static final int abc_ratingbar_indicator_material = 0x7f08007a;
  public static final int abc_ratingbar_material = 0x7f08007b;
  public static final int abc_ratingbar_small_material = 0x7f08007c;
  /**
   * The scrubber names run 0x7f08007d through 0x7f080081. The _000 and _005 variants take
   * consecutive values, 0x7f08007e and 0x7f08007f, for the same name-order reason as the check and
   * radio pairs above.
   */
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08007d;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08007e;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08007f;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080080;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080081;
  public static final int abc_seekbar_thumb_material = 0x7f080082;
  public static final int abc_seekbar_tick_mark_material = 0x7f080083;
  public static final int abc_seekbar_track_material = 0x7f080084;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080085;
  public static final int abc_spinner_textfield_background_material = 0x7f080086;
  /**
   * abc_star_black_48dp comes before abc_star_half_black_48dp because b sorts before h, which
   * gives 0x7f080087 and then 0x7f080088.
   */
  public static final int abc_star_black_48dp = 0x7f080087;
  public static final int abc_star_half_black_48dp = 0x7f080088;
  public static final int abc_switch_thumb_material = 0x7f080089;
  public static final int abc_switch_track_mtrl_alpha = 0x7f08008a;
  public static final int abc_tab_indicator_material = 0x7f08008b;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08008c;
  public static final int abc_text_cursor_material = 0x7f08008d;
  /**
   * The three text-select handles are ordered left, middle, right only because l sorts before m
   * and m before r. Their values are 0x7f08008e, 0x7f08008f and 0x7f080090.
   */
  public static final int abc_text_select_handle_left_mtrl = 0x7f08008e;
  public static final int abc_text_select_handle_middle_mtrl = 0x7f08008f;
  public static final int abc_text_select_handle_right_mtrl = 0x7f080090;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080091;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080092;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080093;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080094;
  public static final int abc_textfield_search_material = 0x7f080095;
  /**
   * This is the last value of the first run, 0x7f080096. The next field starts at 0x7f08009a, so
   * 0x7f080097 through 0x7f080099 have no name in this class and cannot be reached through it.
   */
  public static final int abc_vector_test = 0x7f080096;
  /**
   * A new run starts here and continues without a break through al_exo_styled_controls_vr, from
   * 0x7f08009a to 0x7f0800c7, which is 46 values. These two fields sort after the abc_ block
   * because the second character d follows b.
   */
  public static final int admob_close_button_black_circle_white_cross = 0x7f08009a;
  public static final int admob_close_button_white_circle_black_cross = 0x7f08009b;
  /**
   * The al_exo_ fields fall into three blocks, controls, notification and styled_controls, in that
   * order because c sorts before n and n before s. Within each block the next word decides the
   * order.
   */
  public static final int al_exo_controls_fastforward = 0x7f08009c;
  public static final int al_exo_controls_fullscreen_enter = 0x7f08009d;
  public static final int al_exo_controls_fullscreen_exit = 0x7f08009e;
  public static final int al_exo_controls_next = 0x7f08009f;
  public static final int al_exo_controls_pause = 0x7f0800a0;
  public static final int al_exo_controls_play = 0x7f0800a1;
  public static final int al_exo_controls_previous = 0x7f0800a2;
  public static final int al_exo_controls_repeat_all = 0x7f0800a3;
  public static final int al_exo_controls_repeat_off = 0x7f0800a4;
  public static final int al_exo_controls_repeat_one = 0x7f0800a5;
  public static final int al_exo_controls_rewind = 0x7f0800a6;
  public static final int al_exo_controls_shuffle_off = 0x7f0800a7;
  public static final int al_exo_controls_shuffle_on = 0x7f0800a8;
  public static final int al_exo_controls_vr = 0x7f0800a9;
  /**
   * Inside the notification block, fastforward (0x7f0800aa) comes before next (0x7f0800ab) because
   * f sorts before n. The block ends with small_icon and stop at 0x7f0800b0 and 0x7f0800b1.
   */
  public static final int al_exo_notification_fastforward = 0x7f0800aa;
  public static final int al_exo_notification_next = 0x7f0800ab;
  public static final int al_exo_notification_pause = 0x7f0800ac;
  public static final int al_exo_notification_play = 0x7f0800ad;
  public static final int al_exo_notification_previous = 0x7f0800ae;
  public static final int al_exo_notification_rewind = 0x7f0800af;
  public static final int al_exo_notification_small_icon = 0x7f0800b0;
  public static final int al_exo_notification_stop = 0x7f0800b1;
  /**
   * The styled_controls block starts here at 0x7f0800b2 and has 22 fields, ending at 0x7f0800c7.
   */
  public static final int al_exo_styled_controls_audiotrack = 0x7f0800b2;
  public static final int al_exo_styled_controls_check = 0x7f0800b3;
  public static final int al_exo_styled_controls_fastforward = 0x7f0800b4;
  public static final int al_exo_styled_controls_fullscreen_enter = 0x7f0800b5;
  public static final int al_exo_styled_controls_fullscreen_exit = 0x7f0800b6;
  public static final int al_exo_styled_controls_next = 0x7f0800b7;
  /**
   * overflow_hide comes before overflow_show because h sorts before s, which gives 0x7f0800b8 and
   * 0x7f0800b9; any code that toggles between them has to name each one.
   */
  public static final int al_exo_styled_controls_overflow_hide = 0x7f0800b8;
  public static final int al_exo_styled_controls_overflow_show = 0x7f0800b9;
  public static final int al_exo_styled_controls_pause = 0x7f0800ba;
  public static final int al_exo_styled_controls_play = 0x7f0800bb;
  public static final int al_exo_styled_controls_previous = 0x7f0800bc;
  public static final int al_exo_styled_controls_repeat_all = 0x7f0800bd;
  public static final int al_exo_styled_controls_repeat_off = 0x7f0800be;
  public static final int al_exo_styled_controls_repeat_one = 0x7f0800bf;
  public static final int al_exo_styled_controls_rewind = 0x7f0800c0;
  public static final int al_exo_styled_controls_settings = 0x7f0800c1;
  public static final int al_exo_styled_controls_shuffle_off = 0x7f0800c2;
  public static final int al_exo_styled_controls_shuffle_on = 0x7f0800c3;
  public static final int al_exo_styled_controls_speed = 0x7f0800c4;
  /**
   * subtitle_off comes before subtitle_on because f sorts before n, giving 0x7f0800c5 and
   * 0x7f0800c6. The same rule orders every off/on pair in this class.
   */
  public static final int al_exo_styled_controls_subtitle_off = 0x7f0800c5;
  public static final int al_exo_styled_controls_subtitle_on = 0x7f0800c6;
  /**
   * This ends the run at 0x7f0800c7. The next value is 0x7f0800cb, so 0x7f0800c8 through
   * 0x7f0800ca are not named here.
   */
  public static final int al_exo_styled_controls_vr = 0x7f0800c7;
  /**
   * The longest run in the middle of the class starts here: 88 consecutive values from 0x7f0800cb
   * to 0x7f080122, ending at applovin_rounded_text_view_border.
   */
  public static final int applovin_consent_flow_gdpr_flow_switch_thumb = 0x7f0800cb;
  public static final int applovin_consent_flow_gdpr_flow_switch_track = 0x7f0800cc;
  public static final int applovin_consent_flow_gdpr_positive_button_background = 0x7f0800cd;
  public static final int applovin_consent_flow_gdpr_rounded_background = 0x7f0800ce;
  public static final int applovin_creative_debugger_report_ad_rounded_button = 0x7f0800cf;
  /**
   * applovin_exo_edit_mode_logo comes before every applovin_exo_ic field because e sorts before i.
   */
  public static final int applovin_exo_edit_mode_logo = 0x7f0800d0;
  public static final int applovin_exo_ic_audiotrack = 0x7f0800d1;
  public static final int applovin_exo_ic_check = 0x7f0800d2;
  public static final int applovin_exo_ic_chevron_left = 0x7f0800d3;
  public static final int applovin_exo_ic_chevron_right = 0x7f0800d4;
  public static final int applovin_exo_ic_default_album_image = 0x7f0800d5;
  public static final int applovin_exo_ic_forward = 0x7f0800d6;
  public static final int applovin_exo_ic_fullscreen_enter = 0x7f0800d7;
  public static final int applovin_exo_ic_fullscreen_exit = 0x7f0800d8;
  public static final int applovin_exo_ic_pause_circle_filled = 0x7f0800d9;
  public static final int applovin_exo_ic_play_circle_filled = 0x7f0800da;
  public static final int applovin_exo_ic_rewind = 0x7f0800db;
  public static final int applovin_exo_ic_settings = 0x7f0800dc;
  public static final int applovin_exo_ic_skip_next = 0x7f0800dd;
  public static final int applovin_exo_ic_skip_previous = 0x7f0800de;
  public static final int applovin_exo_ic_speed = 0x7f0800df;
  public static final int applovin_exo_ic_subtitle_off = 0x7f0800e0;
  public static final int applovin_exo_ic_subtitle_on = 0x7f0800e1;
  /**
   * All applovin_exo_icon_ fields come after all applovin_exo_ic_ fields. Comparing "ic_" with
   * "ico", the underscore (0x5F) sorts before o (0x6F). So applovin_exo_ic_subtitle_on is
   * 0x7f0800e1 and applovin_exo_icon_circular_play follows it at 0x7f0800e2.
   */
  public static final int applovin_exo_icon_circular_play = 0x7f0800e2;
  public static final int applovin_exo_icon_fastforward = 0x7f0800e3;
  public static final int applovin_exo_icon_fullscreen_enter = 0x7f0800e4;
  public static final int applovin_exo_icon_fullscreen_exit = 0x7f0800e5;
  public static final int applovin_exo_icon_next = 0x7f0800e6;
  public static final int applovin_exo_icon_pause = 0x7f0800e7;
  public static final int applovin_exo_icon_play = 0x7f0800e8;
  public static final int applovin_exo_icon_previous = 0x7f0800e9;
  public static final int applovin_exo_icon_repeat_all = 0x7f0800ea;
  public static final int applovin_exo_icon_repeat_off = 0x7f0800eb;
  public static final int applovin_exo_icon_repeat_one = 0x7f0800ec;
  public static final int applovin_exo_icon_rewind = 0x7f0800ed;
  public static final int applovin_exo_icon_shuffle_off = 0x7f0800ee;
  public static final int applovin_exo_icon_shuffle_on = 0x7f0800ef;
  public static final int applovin_exo_icon_stop = 0x7f0800f0;
  public static final int applovin_exo_icon_vr = 0x7f0800f1;
  public static final int applovin_exo_rounded_rectangle = 0x7f0800f2;
  public static final int applovin_ic_baseline_add_circle_outline = 0x7f0800f3;
  public static final int applovin_ic_check_mark_bordered = 0x7f0800f4;
  public static final int applovin_ic_check_mark_borderless = 0x7f0800f5;
  public static final int applovin_ic_disclosure_arrow = 0x7f0800f6;
  /**
   * The applovin_ic_mediation_ block covers 29 consecutive values, from 0x7f0800f7 to 0x7f080113.
   * Any code that picks one of them from a string suffix must map that suffix to a field name
   * itself, because this class offers no lookup by name.
   */
  public static final int applovin_ic_mediation_adcolony = 0x7f0800f7;
  public static final int applovin_ic_mediation_admob = 0x7f0800f8;
  public static final int applovin_ic_mediation_amazon_marketplace = 0x7f0800f9;
  public static final int applovin_ic_mediation_applovin = 0x7f0800fa;
  public static final int applovin_ic_mediation_bidmachine = 0x7f0800fb;
  public static final int applovin_ic_mediation_chartboost = 0x7f0800fc;
  public static final int applovin_ic_mediation_criteo = 0x7f0800fd;
  public static final int applovin_ic_mediation_facebook = 0x7f0800fe;
  public static final int applovin_ic_mediation_fyber = 0x7f0800ff;
  public static final int applovin_ic_mediation_google_ad_manager = 0x7f080100;
  public static final int applovin_ic_mediation_hyprmx = 0x7f080101;
  public static final int applovin_ic_mediation_inmobi = 0x7f080102;
  public static final int applovin_ic_mediation_ironsource = 0x7f080103;
  public static final int applovin_ic_mediation_line = 0x7f080104;
  public static final int applovin_ic_mediation_maio = 0x7f080105;
  public static final int applovin_ic_mediation_mintegral = 0x7f080106;
  public static final int applovin_ic_mediation_mobilefuse = 0x7f080107;
  public static final int applovin_ic_mediation_mytarget = 0x7f080108;
  public static final int applovin_ic_mediation_nend = 0x7f080109;
  public static final int applovin_ic_mediation_ogury_presage = 0x7f08010a;
  public static final int applovin_ic_mediation_pangle = 0x7f08010b;
  /**
   * The placeholder entry falls inside the block in name order at 0x7f08010c, not at either end of
   * the block.
   */
  public static final int applovin_ic_mediation_placeholder = 0x7f08010c;
  public static final int applovin_ic_mediation_smaato = 0x7f08010d;
  public static final int applovin_ic_mediation_tapjoy = 0x7f08010e;
  public static final int applovin_ic_mediation_tiktok = 0x7f08010f;
  public static final int applovin_ic_mediation_unity = 0x7f080110;
  public static final int applovin_ic_mediation_verve = 0x7f080111;
  public static final int applovin_ic_mediation_vungle = 0x7f080112;
  public static final int applovin_ic_mediation_yandex = 0x7f080113;
  /**
   * mute_to_unmute at 0x7f080114 and unmute_to_mute at 0x7f08011b are seven apart, because other
   * fields starting with letters from m to u fall between them.
   */
  public static final int applovin_ic_mute_to_unmute = 0x7f080114;
  public static final int applovin_ic_pause_icon = 0x7f080115;
  public static final int applovin_ic_play_icon = 0x7f080116;
  public static final int applovin_ic_privacy_icon = 0x7f080117;
  public static final int applovin_ic_privacy_icon_layered_list = 0x7f080118;
  public static final int applovin_ic_replay_icon = 0x7f080119;
  public static final int applovin_ic_share = 0x7f08011a;
  public static final int applovin_ic_unmute_to_mute = 0x7f08011b;
  public static final int applovin_ic_warning = 0x7f08011c;
  public static final int applovin_ic_warning_outline = 0x7f08011d;
  public static final int applovin_ic_white_small = 0x7f08011e;
  public static final int applovin_ic_x_mark = 0x7f08011f;
  public static final int applovin_rounded_black_background = 0x7f080120;
  public static final int applovin_rounded_button = 0x7f080121;
  /**
   * This closes the run at 0x7f080122. The next field is 0x7f08014e, so no value between them is
   * named in this class.
   */
  public static final int applovin_rounded_text_view_border = 0x7f080122;
  /**
   * The btn_ fields and button_background together form 9 consecutive values, from 0x7f08014e to
   * 0x7f080156. "btn" sorts before "but" because t (0x74) comes before u (0x75).
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f08014e;
  /**
   * The checked_to_unchecked animation sits at 0x7f08014f, between checked (0x7f08014e) and
   * unchecked (0x7f080150). After "checked_", m sorts before t, and any name starting with
   * "unchecked" sorts after every name starting with "checked".
   */
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08014f;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f080150;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080151;
  public static final int btn_radio_off_mtrl = 0x7f080152;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080153;
  public static final int btn_radio_on_mtrl = 0x7f080154;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080155;
  public static final int button_background = 0x7f080156;
  /**
   * The common_ fields make a run of 19 values, from 0x7f080159 to 0x7f08016b.
   */
  public static final int common_full_open_on_phone = 0x7f080159;
  /**
   * A name that is a prefix of a longer name always sorts first. So _dark is 0x7f08015a and
   * _dark_focused follows it at 0x7f08015b, with _dark_normal and _dark_normal_background after
   * that.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f08015a;
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f08015b;
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f08015c;
  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08015d;
  public static final int common_google_signin_btn_icon_disabled = 0x7f08015e;
  public static final int common_google_signin_btn_icon_light = 0x7f08015f;
  public static final int common_google_signin_btn_icon_light_focused = 0x7f080160;
  public static final int common_google_signin_btn_icon_light_normal = 0x7f080161;
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080162;
  /**
   * The text_ variants repeat the same pattern as the icon_ variants. They sort after all icon_
   * entries because t follows i.
   */
  public static final int common_google_signin_btn_text_dark = 0x7f080163;
  public static final int common_google_signin_btn_text_dark_focused = 0x7f080164;
  public static final int common_google_signin_btn_text_dark_normal = 0x7f080165;
  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080166;
  public static final int common_google_signin_btn_text_disabled = 0x7f080167;
  public static final int common_google_signin_btn_text_light = 0x7f080168;
  public static final int common_google_signin_btn_text_light_focused = 0x7f080169;
  public static final int common_google_signin_btn_text_light_normal = 0x7f08016a;
  public static final int common_google_signin_btn_text_light_normal_background = 0x7f08016b;
  /**
   * The two div_ fields are consecutive, 0x7f080174 and 0x7f080175. error_counter_background
   * follows at 0x7f080178, leaving two values between them unnamed.
   */
  public static final int div_button_background = 0x7f080174;
  public static final int div_gallery_item_border = 0x7f080175;
  public static final int error_counter_background = 0x7f080178;
  /**
   * googleg_disabled_color_18 comes before googleg_standard_color_18 because d sorts before s,
   * which gives 0x7f0801c9 and 0x7f0801ca.
   */
  public static final int googleg_disabled_color_18 = 0x7f0801c9;
  public static final int googleg_standard_color_18 = 0x7f0801ca;
  /**
   * Each of the four ic_ fields stands apart from its neighbours. For example, ic_launcher
   * (0x7f080235) minus ic_arrow_down_24dp (0x7f0801d2) is 0x63, which is 99.
   */
  public static final int ic_arrow_down_24dp = 0x7f0801d2;
  public static final int ic_launcher = 0x7f080235;
  public static final int ic_more_vert_white_24dp = 0x7f080248;
  public static final int ic_notify = 0x7f080263;
  /**
   * The mbridge_ fields form one run of 133 consecutive values, from 0x7f0802d2 to 0x7f080356.
   */
  public static final int mbridge_banner_close = 0x7f0802d2;
  public static final int mbridge_bottom_media_control = 0x7f0802d3;
  public static final int mbridge_cm_alertview_bg = 0x7f0802d4;
  public static final int mbridge_cm_alertview_cancel_bg = 0x7f0802d5;
  public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f0802d6;
  public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f0802d7;
  public static final int mbridge_cm_alertview_confirm_bg = 0x7f0802d8;
  public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f0802d9;
  public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f0802da;
  /**
   * backward, backward_disabled, backward_nor and backward_selected follow one another because the
   * bare name sorts first and then d, n and s follow in that order. Their values are 0x7f0802db
   * through 0x7f0802de.
   */
  public static final int mbridge_cm_backward = 0x7f0802db;
  public static final int mbridge_cm_backward_disabled = 0x7f0802dc;
  public static final int mbridge_cm_backward_nor = 0x7f0802dd;
  public static final int mbridge_cm_backward_selected = 0x7f0802de;
  public static final int mbridge_cm_btn_shake = 0x7f0802df;
  public static final int mbridge_cm_circle_50black = 0x7f0802e0;
  public static final int mbridge_cm_end_animation = 0x7f0802e1;
  public static final int mbridge_cm_exits = 0x7f0802e2;
  public static final int mbridge_cm_exits_nor = 0x7f0802e3;
  public static final int mbridge_cm_exits_selected = 0x7f0802e4;
  public static final int mbridge_cm_feedback_btn_bg = 0x7f0802e5;
  public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f0802e6;
  public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f0802e7;
  public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f0802e8;
  public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f0802e9;
  public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f0802ea;
  public static final int mbridge_cm_forward = 0x7f0802eb;
  public static final int mbridge_cm_forward_disabled = 0x7f0802ec;
  public static final int mbridge_cm_forward_nor = 0x7f0802ed;
  public static final int mbridge_cm_forward_selected = 0x7f0802ee;
  public static final int mbridge_cm_head = 0x7f0802ef;
  public static final int mbridge_cm_highlight = 0x7f0802f0;
  public static final int mbridge_cm_progress = 0x7f0802f1;
  public static final int mbridge_cm_progress_drawable = 0x7f0802f2;
  public static final int mbridge_cm_progress_icon = 0x7f0802f3;
  public static final int mbridge_cm_refresh = 0x7f0802f4;
  public static final int mbridge_cm_refresh_nor = 0x7f0802f5;
  public static final int mbridge_cm_refresh_selected = 0x7f0802f6;
  public static final int mbridge_cm_tail = 0x7f0802f7;
  /**
   * Here _nor comes before _sel (0x7f0802f8, 0x7f0802f9). In the next pair the order is reversed:
   * mbridge_download_message_dialog_star_sel (0x7f0802fa) comes before
   * mbridge_download_message_dilaog_star_nor (0x7f0802fb), because those two names already differ
   * after "di", where a sorts before l.
   */
  public static final int mbridge_demo_star_nor = 0x7f0802f8;
  public static final int mbridge_demo_star_sel = 0x7f0802f9;
  public static final int mbridge_download_message_dialog_star_sel = 0x7f0802fa;
  public static final int mbridge_download_message_dilaog_star_nor = 0x7f0802fb;
  public static final int mbridge_finger_media_control = 0x7f0802fc;
  public static final int mbridge_icon_click_circle = 0x7f0802fd;
  public static final int mbridge_icon_click_hand = 0x7f0802fe;
  public static final int mbridge_icon_play_bg = 0x7f0802ff;
  public static final int mbridge_native_bg_loading_camera = 0x7f080300;
  public static final int mbridge_nativex_close = 0x7f080301;
  /**
   * The cta fields are ordered land before por and nor before pre, giving four consecutive values
   * from 0x7f080302 to 0x7f080305.
   */
  public static final int mbridge_nativex_cta_land_nor = 0x7f080302;
  public static final int mbridge_nativex_cta_land_pre = 0x7f080303;
  public static final int mbridge_nativex_cta_por_nor = 0x7f080304;
  public static final int mbridge_nativex_cta_por_pre = 0x7f080305;
  public static final int mbridge_nativex_full_land_close = 0x7f080306;
  public static final int mbridge_nativex_full_protial_close = 0x7f080307;
  public static final int mbridge_nativex_fullview_background = 0x7f080308;
  public static final int mbridge_nativex_pause = 0x7f080309;
  public static final int mbridge_nativex_play = 0x7f08030a;
  public static final int mbridge_nativex_play_bg = 0x7f08030b;
  public static final int mbridge_nativex_play_progress = 0x7f08030c;
  /**
   * sound1 through sound8 are eight consecutive values, 0x7f08030d to 0x7f080314, so sound1 + 7
   * equals sound8. sound_animation follows at 0x7f080315 because the digits 1 to 8 (0x31 to 0x38)
   * sort before the underscore (0x5F).
   */
  public static final int mbridge_nativex_sound1 = 0x7f08030d;
  public static final int mbridge_nativex_sound2 = 0x7f08030e;
  public static final int mbridge_nativex_sound3 = 0x7f08030f;
  public static final int mbridge_nativex_sound4 = 0x7f080310;
  public static final int mbridge_nativex_sound5 = 0x7f080311;
  public static final int mbridge_nativex_sound6 = 0x7f080312;
  public static final int mbridge_nativex_sound7 = 0x7f080313;
  public static final int mbridge_nativex_sound8 = 0x7f080314;
  public static final int mbridge_nativex_sound_animation = 0x7f080315;
  public static final int mbridge_nativex_sound_bg = 0x7f080316;
  public static final int mbridge_nativex_sound_close = 0x7f080317;
  public static final int mbridge_nativex_sound_open = 0x7f080318;
  public static final int mbridge_order_layout_list_bg = 0x7f080319;
  public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f08031a;
  public static final int mbridge_reward_close = 0x7f08031b;
  public static final int mbridge_reward_close_ec = 0x7f08031c;
  public static final int mbridge_reward_end_close_shape_oval = 0x7f08031d;
  public static final int mbridge_reward_end_land_shape = 0x7f08031e;
  public static final int mbridge_reward_end_pager_logo = 0x7f08031f;
  public static final int mbridge_reward_end_shape_oval = 0x7f080320;
  /**
   * flag_cn is 0x7f080321 and flag_en is 0x7f080322, again placed only by name order.
   */
  public static final int mbridge_reward_flag_cn = 0x7f080321;
  public static final int mbridge_reward_flag_en = 0x7f080322;
  public static final int mbridge_reward_more_offer_default_bg = 0x7f080323;
  public static final int mbridge_reward_notice = 0x7f080324;
  public static final int mbridge_reward_popview_close = 0x7f080325;
  public static final int mbridge_reward_shape_choice = 0x7f080326;
  public static final int mbridge_reward_shape_choice_rl = 0x7f080327;
  public static final int mbridge_reward_shape_end_pager = 0x7f080328;
  public static final int mbridge_reward_shape_mf_selector = 0x7f080329;
  public static final int mbridge_reward_shape_mof_like_normal = 0x7f08032a;
  public static final int mbridge_reward_shape_mof_like_pressed = 0x7f08032b;
  public static final int mbridge_reward_shape_order = 0x7f08032c;
  public static final int mbridge_reward_shape_order_history = 0x7f08032d;
  public static final int mbridge_reward_shape_progress = 0x7f08032e;
  public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f08032f;
  public static final int mbridge_reward_sound_close = 0x7f080330;
  public static final int mbridge_reward_sound_open = 0x7f080331;
  /**
   * Each localized title has a _land and a _por field, with land first because l sorts before p.
   * For example, arabia_land is 0x7f080332 and arabia_por is 0x7f080333. The two zh entries have
   * no such pair, and zh_trad follows zh because a shorter prefix sorts first.
   */
  public static final int mbridge_reward_two_title_arabia_land = 0x7f080332;
  public static final int mbridge_reward_two_title_arabia_por = 0x7f080333;
  public static final int mbridge_reward_two_title_en_land = 0x7f080334;
  public static final int mbridge_reward_two_title_en_por = 0x7f080335;
  public static final int mbridge_reward_two_title_france_land = 0x7f080336;
  public static final int mbridge_reward_two_title_france_por = 0x7f080337;
  public static final int mbridge_reward_two_title_germany_land = 0x7f080338;
  public static final int mbridge_reward_two_title_germany_por = 0x7f080339;
  public static final int mbridge_reward_two_title_japan_land = 0x7f08033a;
  public static final int mbridge_reward_two_title_japan_por = 0x7f08033b;
  public static final int mbridge_reward_two_title_korea_land = 0x7f08033c;
  public static final int mbridge_reward_two_title_korea_por = 0x7f08033d;
  public static final int mbridge_reward_two_title_russian_land = 0x7f08033e;
  public static final int mbridge_reward_two_title_russian_por = 0x7f08033f;
  public static final int mbridge_reward_two_title_zh = 0x7f080340;
  public static final int mbridge_reward_two_title_zh_trad = 0x7f080341;
  public static final int mbridge_reward_user = 0x7f080342;
  public static final int mbridge_reward_vast_end_close = 0x7f080343;
  public static final int mbridge_reward_vast_end_ok = 0x7f080344;
  public static final int mbridge_reward_video_icon = 0x7f080345;
  public static final int mbridge_reward_video_progress_bg = 0x7f080346;
  public static final int mbridge_reward_video_progressbar_bg = 0x7f080347;
  public static final int mbridge_reward_video_time_count_num_bg = 0x7f080348;
  public static final int mbridge_shape_btn = 0x7f080349;
  public static final int mbridge_shape_line = 0x7f08034a;
  public static final int mbridge_shape_splash_corners_14 = 0x7f08034b;
  public static final int mbridge_slide_hand = 0x7f08034c;
  public static final int mbridge_slide_rightarrow = 0x7f08034d;
  public static final int mbridge_splash_adchoice = 0x7f08034e;
  public static final int mbridge_splash_button_bg_gray = 0x7f08034f;
  public static final int mbridge_splash_button_bg_gray_55 = 0x7f080350;
  public static final int mbridge_splash_button_bg_green = 0x7f080351;
  public static final int mbridge_splash_close_bg = 0x7f080352;
  public static final int mbridge_splash_notice = 0x7f080353;
  public static final int mbridge_video_common_full_star = 0x7f080354;
  public static final int mbridge_video_common_full_while_star = 0x7f080355;
  /**
   * This ends the mbridge_ run at 0x7f080356. native_animation_background follows at 0x7f080390,
   * so the values between them are not named here.
   */
  public static final int mbridge_video_common_half_star = 0x7f080356;
  public static final int native_animation_background = 0x7f080390;
  /**
   * The notification_ fields, together with notify_panel and overflow_menu_button, form a run of
   * 13 values from 0x7f08039a to 0x7f0803a6.
   */
  public static final int notification_action_background = 0x7f08039a;
  public static final int notification_bg = 0x7f08039b;
  public static final int notification_bg_low = 0x7f08039c;
  /**
   * bg_low and its suffixed forms (0x7f08039c to 0x7f08039e) come before bg_normal (0x7f08039f)
   * because l sorts before n.
   */
  public static final int notification_bg_low_normal = 0x7f08039d;
  public static final int notification_bg_low_pressed = 0x7f08039e;
  public static final int notification_bg_normal = 0x7f08039f;
  public static final int notification_bg_normal_pressed = 0x7f0803a0;
  public static final int notification_icon_background = 0x7f0803a1;
  public static final int notification_template_icon_bg = 0x7f0803a2;
  public static final int notification_template_icon_low_bg = 0x7f0803a3;
  public static final int notification_tile_bg = 0x7f0803a4;
  /**
   * notify_panel sorts after every notification_ field. After "notif", i comes before y.
   */
  public static final int notify_panel_notification_icon_bg = 0x7f0803a5;
  public static final int overflow_menu_button = 0x7f0803a6;
  public static final int preference_list_divider_material = 0x7f0803a9;
  public static final int tabs_default_indicator = 0x7f0803ae;
  /**
   * tooltip_frame_dark and tooltip_frame_light are 0x7f0803b0 and 0x7f0803b1. They lead straight
   * into the tt_ run because "to" sorts before "tt".
   */
  public static final int tooltip_frame_dark = 0x7f0803b0;
  public static final int tooltip_frame_light = 0x7f0803b1;
  /**
   * The tt_ fields form the largest run in the class: 186 consecutive values from 0x7f0803b2 to
   * 0x7f08046b.
   */
  public static final int tt_ad_arrow_backward = 0x7f0803b2;
  public static final int tt_ad_arrow_backward_wrapper = 0x7f0803b3;
  public static final int tt_ad_arrow_forward = 0x7f0803b4;
  public static final int tt_ad_arrow_forward_wrapper = 0x7f0803b5;
  /**
   * closed_background_300_250 (0x7f0803b6) comes before 320_50 (0x7f0803b7) because at the second
   * digit 0 sorts before 2. The sizes in a name have no effect on its value.
   */
  public static final int tt_ad_closed_background_300_250 = 0x7f0803b6;
  public static final int tt_ad_closed_background_320_50 = 0x7f0803b7;
  public static final int tt_ad_closed_logo_red = 0x7f0803b8;
  public static final int tt_ad_cover_btn_begin_bg = 0x7f0803b9;
  public static final int tt_ad_download_progress_bar_horizontal = 0x7f0803ba;
  public static final int tt_ad_feedback = 0x7f0803bb;
  /**
   * The landing_loading_three and loading_three groups each list left, mid and right in that
   * order, because l sorts before m and m before r. The two groups are separated by tt_ad_link at
   * 0x7f0803bf.
   */
  public static final int tt_ad_landing_loading_three_left = 0x7f0803bc;
  public static final int tt_ad_landing_loading_three_mid = 0x7f0803bd;
  public static final int tt_ad_landing_loading_three_right = 0x7f0803be;
  public static final int tt_ad_link = 0x7f0803bf;
  public static final int tt_ad_loading_rect = 0x7f0803c0;
  public static final int tt_ad_loading_three_left = 0x7f0803c1;
  public static final int tt_ad_loading_three_mid = 0x7f0803c2;
  public static final int tt_ad_loading_three_right = 0x7f0803c3;
  public static final int tt_ad_logo = 0x7f0803c4;
  public static final int tt_ad_logo_new = 0x7f0803c5;
  public static final int tt_ad_logo_reward_full = 0x7f0803c6;
  public static final int tt_ad_refresh = 0x7f0803c7;
  public static final int tt_ad_report_info_bg = 0x7f0803c8;
  public static final int tt_ad_report_info_button_bg = 0x7f0803c9;
  /**
   * skip_btn_bg and skip_btn_bg2 take consecutive values, 0x7f0803ca and 0x7f0803cb, because the
   * shorter name sorts first.
   */
  public static final int tt_ad_skip_btn_bg = 0x7f0803ca;
  public static final int tt_ad_skip_btn_bg2 = 0x7f0803cb;
  public static final int tt_ad_threedots = 0x7f0803cc;
  public static final int tt_ad_xmark = 0x7f0803cd;
  public static final int tt_app_open_top_bg = 0x7f0803ce;
  public static final int tt_back_video = 0x7f0803cf;
  public static final int tt_backup_btn_1 = 0x7f0803d0;
  public static final int tt_backup_btn_2 = 0x7f0803d1;
  public static final int tt_browser_download_selector = 0x7f0803d2;
  public static final int tt_browser_progress_style = 0x7f0803d3;
  public static final int tt_button_back = 0x7f0803d4;
  public static final int tt_circle_solid_mian = 0x7f0803d5;
  public static final int tt_close_btn = 0x7f0803d6;
  public static final int tt_close_move_detail = 0x7f0803d7;
  public static final int tt_close_move_details_normal = 0x7f0803d8;
  public static final int tt_close_move_details_pressed = 0x7f0803d9;
  public static final int tt_custom_dialog_bg = 0x7f0803da;
  public static final int tt_detail_video_btn_bg = 0x7f0803db;
  /**
   * bottom, middle and top are not adjacent to one another here, because the cancel, dialog and
   * icon entries sort between them. tt_dislike_top_bg (0x7f0803e2) also sorts before
   * tt_dislike_top_seletor (0x7f0803e3).
   */
  public static final int tt_dislike_bottom_seletor = 0x7f0803dc;
  public static final int tt_dislike_cancle_bg_selector = 0x7f0803dd;
  public static final int tt_dislike_dialog_bg = 0x7f0803de;
  public static final int tt_dislike_icon = 0x7f0803df;
  public static final int tt_dislike_icon2 = 0x7f0803e0;
  public static final int tt_dislike_middle_seletor = 0x7f0803e1;
  public static final int tt_dislike_top_bg = 0x7f0803e2;
  public static final int tt_dislike_top_seletor = 0x7f0803e3;
  public static final int tt_download_corner_bg = 0x7f0803e4;
  public static final int tt_enlarge_video = 0x7f0803e5;
  public static final int tt_forward_video = 0x7f0803e6;
  public static final int tt_full_reward_loading_progress_style = 0x7f0803e7;
  public static final int tt_interact_circle = 0x7f0803e8;
  public static final int tt_interact_four_transparent_round_rect = 0x7f0803e9;
  public static final int tt_interact_oval = 0x7f0803ea;
  public static final int tt_interact_round_rect = 0x7f0803eb;
  public static final int tt_interact_round_rect_stroke = 0x7f0803ec;
  public static final int tt_item_background_material = 0x7f0803ed;
  public static final int tt_landingpage_loading_1_progress_style = 0x7f0803ee;
  public static final int tt_landingpage_loading_text_rect = 0x7f0803ef;
  public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f0803f0;
  public static final int tt_leftbackicon_selector = 0x7f0803f1;
  public static final int tt_leftbackicon_selector_for_dark = 0x7f0803f2;
  public static final int tt_lefterbackicon_titlebar = 0x7f0803f3;
  public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f0803f4;
  public static final int tt_lefterbackicon_titlebar_press = 0x7f0803f5;
  public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f0803f6;
  public static final int tt_lefterbackicon_titlebar_press_wrapper = 0x7f0803f7;
  /**
   * tt_mute, tt_mute_btn_bg and tt_mute_wrapper are 0x7f0803f8 to 0x7f0803fa. The matching
   * tt_unmute and tt_unmute_wrapper are far away, at 0x7f08045d and 0x7f08045e, so no fixed offset
   * links a mute field to its unmute counterpart.
   */
  public static final int tt_mute = 0x7f0803f8;
  public static final int tt_mute_btn_bg = 0x7f0803f9;
  public static final int tt_mute_wrapper = 0x7f0803fa;
  public static final int tt_new_pause_video = 0x7f0803fb;
  public static final int tt_new_pause_video_press = 0x7f0803fc;
  public static final int tt_new_play_video = 0x7f0803fd;
  public static final int tt_normalscreen_loading = 0x7f0803fe;
  public static final int tt_pangle_ad_close_btn_bg = 0x7f0803ff;
  public static final int tt_pangle_ad_close_drawable = 0x7f080400;
  public static final int tt_pangle_ad_mute_btn_bg = 0x7f080401;
  public static final int tt_pangle_banner_btn_bg = 0x7f080402;
  public static final int tt_pangle_btn_bg = 0x7f080403;
  public static final int tt_pangle_close_icon = 0x7f080404;
  public static final int tt_pangle_logo_white = 0x7f080405;
  public static final int tt_pangle_star_empty_bg = 0x7f080406;
  public static final int tt_pangle_star_full_bg = 0x7f080407;
  public static final int tt_play_movebar_textpage = 0x7f080408;
  public static final int tt_playable_btn_bk = 0x7f080409;
  public static final int tt_playable_progress_style = 0x7f08040a;
  public static final int tt_privacy_back_icon = 0x7f08040b;
  public static final int tt_privacy_bg = 0x7f08040c;
  public static final int tt_privacy_btn_bg = 0x7f08040d;
  public static final int tt_privacy_progress_style = 0x7f08040e;
  public static final int tt_privacy_webview_bg = 0x7f08040f;
  public static final int tt_refreshing_video_textpage = 0x7f080410;
  public static final int tt_refreshing_video_textpage_normal = 0x7f080411;
  public static final int tt_refreshing_video_textpage_pressed = 0x7f080412;
  public static final int tt_reward_countdown_bg = 0x7f080413;
  public static final int tt_reward_dislike_icon = 0x7f080414;
  public static final int tt_reward_full_feedback = 0x7f080415;
  public static final int tt_reward_full_mute = 0x7f080416;
  public static final int tt_reward_full_new_bar_bg = 0x7f080417;
  public static final int tt_reward_full_new_bar_btn_bg = 0x7f080418;
  public static final int tt_reward_full_unmute = 0x7f080419;
  public static final int tt_reward_full_video_backup_btn_bg = 0x7f08041a;
  public static final int tt_reward_video_download_btn_bg = 0x7f08041b;
  public static final int tt_seek_progress = 0x7f08041c;
  public static final int tt_seek_thumb = 0x7f08041d;
  public static final int tt_seek_thumb_fullscreen = 0x7f08041e;
  public static final int tt_seek_thumb_fullscreen_press = 0x7f08041f;
  public static final int tt_seek_thumb_fullscreen_selector = 0x7f080420;
  public static final int tt_seek_thumb_normal = 0x7f080421;
  public static final int tt_seek_thumb_press = 0x7f080422;
  public static final int tt_shadow_btn_back = 0x7f080423;
  public static final int tt_shadow_btn_back_withoutnight = 0x7f080424;
  public static final int tt_shadow_fullscreen_top = 0x7f080425;
  public static final int tt_shadow_lefterback_titlebar = 0x7f080426;
  public static final int tt_shadow_lefterback_titlebar_press = 0x7f080427;
  public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f080428;
  public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f080429;
  public static final int tt_shrink_fullscreen = 0x7f08042a;
  public static final int tt_shrink_video = 0x7f08042b;
  public static final int tt_skip_btn = 0x7f08042c;
  public static final int tt_skip_btn_wrapper = 0x7f08042d;
  /**
   * The slide_up frames sort as text, not as numbers: 1, 10, 11, 12, 13, 14, 15, 2, 3 and so on up
   * to 9. So tt_slide_up_2 is 0x7f080435, which is tt_slide_up_1 + 7, not + 1. Frame n must be
   * read by its field name, never computed as tt_slide_up_1 + n - 1.
   */
  public static final int tt_slide_up_1 = 0x7f08042e;
  public static final int tt_slide_up_10 = 0x7f08042f;
  public static final int tt_slide_up_11 = 0x7f080430;
  public static final int tt_slide_up_12 = 0x7f080431;
  public static final int tt_slide_up_13 = 0x7f080432;
  public static final int tt_slide_up_14 = 0x7f080433;
  public static final int tt_slide_up_15 = 0x7f080434;
  public static final int tt_slide_up_2 = 0x7f080435;
  public static final int tt_slide_up_3 = 0x7f080436;
  public static final int tt_slide_up_4 = 0x7f080437;
  public static final int tt_slide_up_5 = 0x7f080438;
  public static final int tt_slide_up_6 = 0x7f080439;
  public static final int tt_slide_up_7 = 0x7f08043a;
  public static final int tt_slide_up_8 = 0x7f08043b;
  public static final int tt_slide_up_9 = 0x7f08043c;
  public static final int tt_splash_brush_bg = 0x7f08043d;
  public static final int tt_splash_hand = 0x7f08043e;
  public static final int tt_splash_hand2 = 0x7f08043f;
  public static final int tt_splash_hand3 = 0x7f080440;
  public static final int tt_splash_mute = 0x7f080441;
  public static final int tt_splash_rock = 0x7f080442;
  public static final int tt_splash_shake_hand = 0x7f080443;
  public static final int tt_splash_slide_right_bg = 0x7f080444;
  public static final int tt_splash_slide_right_circle = 0x7f080445;
  /**
   * This is the only numbered tt_splash_slide_up field. It sits at 0x7f080446, between
   * slide_right_circle and slide_up_arrow, because in name order the digit 1 sorts before the
   * letter a.
   */
  public static final int tt_splash_slide_up_10 = 0x7f080446;
  public static final int tt_splash_slide_up_arrow = 0x7f080447;
  public static final int tt_splash_slide_up_bg = 0x7f080448;
  public static final int tt_splash_slide_up_circle = 0x7f080449;
  public static final int tt_splash_slide_up_finger = 0x7f08044a;
  public static final int tt_splash_twist = 0x7f08044b;
  /**
   * The four unlock fields run from 0x7f08044c to 0x7f080450, with image_arrow_wrapper between
   * image_arrow and image_go because a shorter prefix sorts first.
   */
  public static final int tt_splash_unlock_btn_bg = 0x7f08044c;
  public static final int tt_splash_unlock_icon_empty = 0x7f08044d;
  public static final int tt_splash_unlock_image_arrow = 0x7f08044e;
  public static final int tt_splash_unlock_image_arrow_wrapper = 0x7f08044f;
  public static final int tt_splash_unlock_image_go = 0x7f080450;
  public static final int tt_splash_unmute = 0x7f080451;
  public static final int tt_star = 0x7f080452;
  public static final int tt_star_thick = 0x7f080453;
  public static final int tt_stop_movebar_textpage = 0x7f080454;
  public static final int tt_suggestion_logo = 0x7f080455;
  public static final int tt_titlebar_close = 0x7f080456;
  public static final int tt_titlebar_close_drawable = 0x7f080457;
  public static final int tt_titlebar_close_for_dark = 0x7f080458;
  public static final int tt_titlebar_close_press = 0x7f080459;
  public static final int tt_titlebar_close_press_for_dark = 0x7f08045a;
  public static final int tt_titlebar_close_seletor = 0x7f08045b;
  public static final int tt_titlebar_close_seletor_for_dark = 0x7f08045c;
  public static final int tt_unmute = 0x7f08045d;
  public static final int tt_unmute_wrapper = 0x7f08045e;
  public static final int tt_up_slide = 0x7f08045f;
  public static final int tt_user = 0x7f080460;
  public static final int tt_user_info = 0x7f080461;
  public static final int tt_video_black_desc_gradient = 0x7f080462;
  public static final int tt_video_close = 0x7f080463;
  public static final int tt_video_close_drawable = 0x7f080464;
  public static final int tt_video_loading_progress_bar = 0x7f080465;
  public static final int tt_video_progress = 0x7f080466;
  public static final int tt_video_progress_drawable = 0x7f080467;
  public static final int tt_white_lefterbackicon_titlebar = 0x7f080468;
  public static final int tt_white_lefterbackicon_titlebar_press = 0x7f080469;
  public static final int tt_white_righterbackicon_titlebar = 0x7f08046a;
  /**
   * This ends the tt_ run at 0x7f08046b. warning_counter_background follows at 0x7f080473, so the
   * values in between are not named here.
   */
  public static final int tt_white_slide_up = 0x7f08046b;
  /**
   * The two warning fields are consecutive, 0x7f080473 and 0x7f080474. "warning_c" sorts before
   * "warning_e" because c comes before e.
   */
  public static final int warning_counter_background = 0x7f080473;
  public static final int warning_error_counter_background = 0x7f080474;
  /**
   * The yandex_ fields form the last run: 85 consecutive values from 0x7f08047b to 0x7f0804cf.
   */
  public static final int yandex_ads_internal_adtune_control_shape_white = 0x7f08047b;
  public static final int yandex_ads_internal_adtune_webview_container_shape_white = 0x7f08047c;
  public static final int yandex_ads_internal_adtune_white = 0x7f08047d;
  public static final int yandex_ads_internal_adtune_white_background = 0x7f08047e;
  public static final int yandex_ads_internal_app_install_circle_for_dark_background = 0x7f08047f;
  public static final int yandex_ads_internal_app_install_circle_for_light_background = 0x7f080480;
  public static final int yandex_ads_internal_app_install_close_grey = 0x7f080481;
  public static final int yandex_ads_internal_app_install_close_white = 0x7f080482;
  public static final int yandex_ads_internal_app_install_feedback_grey = 0x7f080483;
  public static final int yandex_ads_internal_app_install_feedback_white = 0x7f080484;
  public static final int yandex_ads_internal_call_to_action_background = 0x7f080485;
  public static final int yandex_ads_internal_call_to_action_background_dark = 0x7f080486;
  public static final int yandex_ads_internal_call_to_action_background_light = 0x7f080487;
  public static final int yandex_ads_internal_call_to_action_background_shape_blue = 0x7f080488;
  public static final int yandex_ads_internal_call_to_action_blue_solid_background = 0x7f080489;
  public static final int yandex_ads_internal_call_to_action_blue_stroke_background = 0x7f08048a;
  public static final int yandex_ads_internal_call_to_action_gradient_yellow_background = 0x7f08048b;
  public static final int yandex_ads_internal_call_to_action_green_solid_background = 0x7f08048c;
  public static final int yandex_ads_internal_circle_progress_bar = 0x7f08048d;
  public static final int yandex_ads_internal_circular_close_progress = 0x7f08048e;
  public static final int yandex_ads_internal_close_light = 0x7f08048f;
  public static final int yandex_ads_internal_controls_background = 0x7f080490;
  public static final int yandex_ads_internal_default_adtune_feedback_icon = 0x7f080491;
  public static final int yandex_ads_internal_fullscreen_content_v1_background_tile = 0x7f080492;
  public static final int yandex_ads_internal_fullscreen_content_v1_background_tile_dark = 0x7f080493;
  public static final int yandex_ads_internal_fullscreen_content_v1_close_disabled = 0x7f080494;
  public static final int yandex_ads_internal_fullscreen_content_v1_close_enabled = 0x7f080495;
  public static final int yandex_ads_internal_fullscreen_content_v1_close_selector = 0x7f080496;
  public static final int yandex_ads_internal_fullscreen_content_v1_icon_background = 0x7f080497;
  public static final int yandex_ads_internal_google_play_icon_white = 0x7f080498;
  public static final int yandex_ads_internal_ic_close_gray = 0x7f080499;
  /**
   * The five sound_off variants (0x7f08049a to 0x7f08049e) are followed by the five sound_on
   * variants (0x7f08049f to 0x7f0804a3) with the same suffixes in the same order. So each on value
   * is the matching off value + 5, for example 0x7f08049a + 5 = 0x7f08049f. That offset exists
   * only because of this listing.
   */
  public static final int yandex_ads_internal_ic_sound_off_app_install = 0x7f08049a;
  public static final int yandex_ads_internal_ic_sound_off_default = 0x7f08049b;
  public static final int yandex_ads_internal_ic_sound_off_default_focused = 0x7f08049c;
  public static final int yandex_ads_internal_ic_sound_off_default_unfocused = 0x7f08049d;
  public static final int yandex_ads_internal_ic_sound_off_fullscreen_content_v1 = 0x7f08049e;
  public static final int yandex_ads_internal_ic_sound_on_app_install = 0x7f08049f;
  public static final int yandex_ads_internal_ic_sound_on_default = 0x7f0804a0;
  public static final int yandex_ads_internal_ic_sound_on_default_focused = 0x7f0804a1;
  public static final int yandex_ads_internal_ic_sound_on_default_unfocused = 0x7f0804a2;
  public static final int yandex_ads_internal_ic_sound_on_fullscreen_content_v1 = 0x7f0804a3;
  public static final int yandex_ads_internal_icon_empty = 0x7f0804a4;
  public static final int yandex_ads_internal_icon_grey_solid_background_large_corners = 0x7f0804a5;
  public static final int yandex_ads_internal_icon_grey_solid_background_small_corners = 0x7f0804a6;
  public static final int yandex_ads_internal_instream_adtune_control_v2 = 0x7f0804a7;
  public static final int yandex_ads_internal_instream_advertiser_block_background = 0x7f0804a8;
  public static final int yandex_ads_internal_instream_call_to_action_background = 0x7f0804a9;
  /**
   * The instream v2 sound pair is ordered off then on, 0x7f0804aa and 0x7f0804ab, and
   * mute_checkable_v2 follows at 0x7f0804ac.
   */
  public static final int yandex_ads_internal_instream_ic_sound_off_v2 = 0x7f0804aa;
  public static final int yandex_ads_internal_instream_ic_sound_on_v2 = 0x7f0804ab;
  public static final int yandex_ads_internal_instream_mute_checkable_v2 = 0x7f0804ac;
  public static final int yandex_ads_internal_instream_skip_arrow = 0x7f0804ad;
  public static final int yandex_ads_internal_instream_trademark_icon = 0x7f0804ae;
  public static final int yandex_ads_internal_landscape_close_button = 0x7f0804af;
  public static final int yandex_ads_internal_multibanner_left_button_icon = 0x7f0804b0;
  public static final int yandex_ads_internal_multibanner_right_button_icon = 0x7f0804b1;
  public static final int yandex_ads_internal_mute_checkable_app_install = 0x7f0804b2;
  public static final int yandex_ads_internal_mute_checkable_default = 0x7f0804b3;
  public static final int yandex_ads_internal_mute_checkable_fullscreen_content_v1 = 0x7f0804b4;
  public static final int yandex_ads_internal_rating_bar = 0x7f0804b5;
  public static final int yandex_ads_internal_reward_timer_view_shape_gray = 0x7f0804b6;
  /**
   * rewarded_close, its shape_gray form and its verification forms run from 0x7f0804b7 to
   * 0x7f0804bb. rewarded_close_with_padding comes after the verification entries (0x7f0804bc)
   * because v sorts before w.
   */
  public static final int yandex_ads_internal_rewarded_close = 0x7f0804b7;
  public static final int yandex_ads_internal_rewarded_close_shape_gray = 0x7f0804b8;
  public static final int yandex_ads_internal_rewarded_close_verification_background = 0x7f0804b9;
  public static final int yandex_ads_internal_rewarded_close_verification_button_close_background = 0x7f0804ba;
  public static final int yandex_ads_internal_rewarded_close_verification_button_dismiss_background = 0x7f0804bb;
  public static final int yandex_ads_internal_rewarded_close_with_padding = 0x7f0804bc;
  public static final int yandex_ads_internal_rewarded_feedback = 0x7f0804bd;
  public static final int yandex_ads_internal_rewarded_feedback_with_padding = 0x7f0804be;
  public static final int yandex_ads_internal_rewarded_timer_background = 0x7f0804bf;
  public static final int yandex_ads_internal_sponsored_container_background = 0x7f0804c0;
  /**
   * star_black, star_black_16dp, star_half_black and star_half_black_16dp are four consecutive
   * values, 0x7f0804c1 to 0x7f0804c4. Each plain name sorts before its _16dp form because a
   * shorter prefix sorts first.
   */
  public static final int yandex_ads_internal_star_black = 0x7f0804c1;
  public static final int yandex_ads_internal_star_black_16dp = 0x7f0804c2;
  public static final int yandex_ads_internal_star_half_black = 0x7f0804c3;
  public static final int yandex_ads_internal_star_half_black_16dp = 0x7f0804c4;
  public static final int yandex_ads_progress_view_background = 0x7f0804c5;
  public static final int yandex_ads_video_ic_replay = 0x7f0804c6;
  public static final int yandex_ads_video_progress_bar_background = 0x7f0804c7;
  /**
   * The yandex_instream_internal_ fields sort after every yandex_ads_ field because i follows a.
   * They take the last eight values of the class, from 0x7f0804c8 to 0x7f0804cf.
   */
  public static final int yandex_instream_internal_advertiser = 0x7f0804c8;
  public static final int yandex_instream_internal_advertiser_social = 0x7f0804c9;
  public static final int yandex_instream_internal_click_button = 0x7f0804ca;
  public static final int yandex_instream_internal_progress_display = 0x7f0804cb;
  public static final int yandex_instream_internal_progress_display_v2 = 0x7f0804cc;
  public static final int yandex_instream_internal_skip = 0x7f0804cd;
  public static final int yandex_instream_internal_skip_focused = 0x7f0804ce;
  /**
   * This is the highest value in the class, 0x7f0804cf. In name order skip comes first, then
   * skip_focused, then skip_unfocused, so this field ends the list.
   */
  public static final int yandex_instream_internal_skip_unfocused = 0x7f0804cf;

  /**
   * Private, so only this class could call it, and nothing here does. Together with the final
   * modifier, this means no R$drawable object ever exists and every field is reached statically.
   */
  private R$drawable() {
  }
}
