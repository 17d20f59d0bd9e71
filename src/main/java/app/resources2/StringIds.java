/*
 * Maps names to int constants: most fields carry their number inline as compile-time constants,
 * while twelve blank finals get theirs in the static initializer at the end. Those twelve are read
 * from this class at run time rather than copied into callers, and they cannot be switch case
 * labels. In declaration order, with the twelve included, the values rise strictly from 2131820554
 * to 2131820847.
 */
package app.resources2;

/**
 * Final and entirely static, so nothing here needs an instance.
 */
public final class StringIds {
    /**
     * This opens a run that rises by one per field up to abc_toolbar_collapse_description at
     * 2131820580.
     */
    public static final int abc_action_bar_home_description = 2131820554;

    public static final int abc_action_bar_up_description = 2131820555;

    public static final int abc_action_menu_overflow_description = 2131820556;

    public static final int abc_action_mode_done = 2131820557;

    public static final int abc_activity_chooser_view_see_all = 2131820558;

    public static final int abc_activitychooserview_choose_application = 2131820559;

    public static final int abc_capital_off = 2131820560;

    public static final int abc_capital_on = 2131820561;

    public static final int abc_menu_alt_shortcut_label = 2131820562;

    public static final int abc_menu_ctrl_shortcut_label = 2131820563;

    public static final int abc_menu_delete_shortcut_label = 2131820564;

    public static final int abc_menu_enter_shortcut_label = 2131820565;

    public static final int abc_menu_function_shortcut_label = 2131820566;

    public static final int abc_menu_meta_shortcut_label = 2131820567;

    public static final int abc_menu_shift_shortcut_label = 2131820568;

    public static final int abc_menu_space_shortcut_label = 2131820569;

    public static final int abc_menu_sym_shortcut_label = 2131820570;

    public static final int abc_prepend_shortcut_label = 2131820571;

    public static final int abc_search_hint = 2131820572;

    public static final int abc_searchview_description_clear = 2131820573;

    public static final int abc_searchview_description_query = 2131820574;

    public static final int abc_searchview_description_search = 2131820575;

    public static final int abc_searchview_description_submit = 2131820576;

    public static final int abc_searchview_description_voice = 2131820577;

    public static final int abc_shareactionprovider_share_with = 2131820578;

    public static final int abc_shareactionprovider_share_with_application = 2131820579;

    public static final int abc_toolbar_collapse_description = 2131820580;

    /**
     * The jump from 2131820580 to 2131820606 leaves 25 values unassigned here.
     */
    public static final int appbar_scrolling_view_behavior = 2131820606;

    public static final int bottom_sheet_behavior = 2131820608;

    /**
     * The first of three consecutive blank finals, given 2131820613, 2131820614 and 2131820615 in
     * the static block; they fill part of the gap between bottom_sheet_behavior at 2131820608 and
     * chip_text at 2131820616.
     */
    public static final int character_counter_content_description;

    public static final int character_counter_overflowed_content_description;

    public static final int character_counter_pattern;

    public static final int chip_text = 2131820616;

    /**
     * A blank final set to 2131820617, one past chip_text.
     */
    public static final int clear_text_end_icon_content_description;

    /**
     * A blank final set to 2131820667 below, fifty above the 2131820617 of the field before it.
     */
    public static final int error_icon_content_description;

    /**
     * A blank final set to 2131820705, directly before fab_transformation_scrim_behavior at
     * 2131820706.
     */
    public static final int exposed_dropdown_menu_content_description;

    public static final int fab_transformation_scrim_behavior = 2131820706;

    public static final int fab_transformation_sheet_behavior = 2131820707;

    public static final int hide_bottom_view_on_scroll_behavior = 2131820718;

    public static final int icon_content_description = 2131820725;

    public static final int mtrl_badge_numberless_content_description = 2131820747;

    /**
     * A blank final set to 2131820748, between the badge entries at 2131820747 and 2131820749.
     */
    public static final int mtrl_chip_close_icon_content_description;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131820749;

    public static final int mtrl_picker_a11y_next_month = 2131820750;

    public static final int mtrl_picker_a11y_prev_month = 2131820751;

    public static final int mtrl_picker_announce_current_selection = 2131820752;

    public static final int mtrl_picker_cancel = 2131820753;

    public static final int mtrl_picker_confirm = 2131820754;

    public static final int mtrl_picker_date_format = 2131820755;

    public static final int mtrl_picker_date_format_without_year = 2131820756;

    public static final int mtrl_picker_date_header_selected = 2131820757;

    public static final int mtrl_picker_date_header_title = 2131820758;

    public static final int mtrl_picker_date_header_unselected = 2131820759;

    /**
     * A blank final set to 2131820760 below, inside the otherwise unbroken mtrl_picker run;
     * mtrl_picker_navigate_to_year_description fills 2131820763 the same way.
     */
    public static final int mtrl_picker_day_of_week_column_header;

    public static final int mtrl_picker_invalid_format = 2131820761;

    public static final int mtrl_picker_invalid_range = 2131820762;

    public static final int mtrl_picker_navigate_to_year_description;

    public static final int mtrl_picker_out_of_range = 2131820764;

    public static final int mtrl_picker_range_header_only_end_selected = 2131820765;

    public static final int mtrl_picker_range_header_only_start_selected = 2131820766;

    public static final int mtrl_picker_range_header_selected = 2131820767;

    public static final int mtrl_picker_range_header_title = 2131820768;

    public static final int mtrl_picker_range_header_unselected = 2131820769;

    public static final int mtrl_picker_save = 2131820770;

    public static final int mtrl_picker_text_input_date_format = 2131820771;

    public static final int mtrl_picker_text_input_date_hint = 2131820772;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820773;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820774;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820775;

    /**
     * A blank final set to 2131820776, between 2131820775 and 2131820777;
     * mtrl_picker_toggle_to_year_selection, two fields on, is likewise set to 2131820778.
     */
    public static final int mtrl_picker_toggle_to_day_selection;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820777;

    public static final int mtrl_picker_toggle_to_year_selection;

    /**
     * A blank final set to 2131820785, just before path_password_eye at 2131820786.
     */
    public static final int password_toggle_content_description;

    public static final int path_password_eye = 2131820786;

    public static final int path_password_eye_mask_strike_through = 2131820787;

    public static final int path_password_eye_mask_visible = 2131820788;

    public static final int path_password_strike_through = 2131820789;

    /**
     * The jump from 2131820789 to 2131820833 leaves 43 values unused here.
     */
    public static final int search_menu_title = 2131820833;

    public static final int status_bar_notification_info_overflow = 2131820847;

    static {
        // This block runs once at class initialization and gives each of the twelve blank finals
        // its only value; each of those declarations needs exactly one matching assignment here or
        // the class fails to compile.
        character_counter_content_description = 2131820613;
        character_counter_overflowed_content_description = 2131820614;
        character_counter_pattern = 2131820615;
        clear_text_end_icon_content_description = 2131820617;
        error_icon_content_description = 2131820667;
        exposed_dropdown_menu_content_description = 2131820705;
        mtrl_chip_close_icon_content_description = 2131820748;
        mtrl_picker_day_of_week_column_header = 2131820760;
        mtrl_picker_navigate_to_year_description = 2131820763;
        mtrl_picker_toggle_to_day_selection = 2131820776;
        mtrl_picker_toggle_to_year_selection = 2131820778;
        password_toggle_content_description = 2131820785;
    }
}
