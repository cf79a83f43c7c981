/*
 * Holds the integer ids of the drawable resources used by the leanback widgets, as public static
 * final int fields with no methods. All share the prefix 0x7f08, whose type byte differs from the
 * 0x07 used for dimensions. They run without gaps from 0x7f08016b to 0x7f08019c, rising as the
 * names sort alphabetically. Because each value is a compile-time constant, reading classes carry
 * a copy of the number.
 */
package androidx.leanback;

/**
 * Abstract, so only its static fields are used and it cannot be instantiated directly.
 */
public abstract class R$drawable
{
    /**
     * The first id, with entry 0x016b. Each later field is one higher, so the last field,
     * lb_text_dot_two_small, at 49 places further down, gets 0x16b + 0x31 = 0x19c.
     */
    public static final int lb_action_bg = 0x7f08016b;
    public static final int lb_action_bg_focused = 0x7f08016c;
    public static final int lb_background = 0x7f08016d;
    public static final int lb_card_foreground = 0x7f08016e;
    public static final int lb_card_shadow_focused = 0x7f08016f;
    public static final int lb_card_shadow_normal = 0x7f080170;
    public static final int lb_control_button_primary = 0x7f080171;
    public static final int lb_control_button_secondary = 0x7f080172;
    public static final int lb_headers_right_fading = 0x7f080173;
    public static final int lb_ic_actions_right_arrow = 0x7f080174;
    public static final int lb_ic_cc = 0x7f080175;
    public static final int lb_ic_fast_forward = 0x7f080176;
    public static final int lb_ic_fast_rewind = 0x7f080177;
    public static final int lb_ic_guidedactions_item_chevron = 0x7f080178;
    public static final int lb_ic_hq = 0x7f080179;
    public static final int lb_ic_in_app_search = 0x7f08017a;
    public static final int lb_ic_loop = 0x7f08017b;
    public static final int lb_ic_loop_one = 0x7f08017c;
    public static final int lb_ic_more = 0x7f08017d;
    public static final int lb_ic_nav_arrow = 0x7f08017e;
    public static final int lb_ic_pause = 0x7f08017f;
    public static final int lb_ic_pip = 0x7f080180;
    /**
     * Underscore sorts before letters in this ordering. So lb_ic_play is followed by
     * lb_ic_play_fit at 0x7f080182 and then lb_ic_playback_loop at 0x7f080183.
     */
    public static final int lb_ic_play = 0x7f080181;
    public static final int lb_ic_play_fit = 0x7f080182;
    public static final int lb_ic_playback_loop = 0x7f080183;
    public static final int lb_ic_replay = 0x7f080184;
    public static final int lb_ic_sad_cloud = 0x7f080185;
    public static final int lb_ic_search_mic = 0x7f080186;
    public static final int lb_ic_search_mic_out = 0x7f080187;
    public static final int lb_ic_shuffle = 0x7f080188;
    public static final int lb_ic_skip_next = 0x7f080189;
    public static final int lb_ic_skip_previous = 0x7f08018a;
    public static final int lb_ic_stop = 0x7f08018b;
    public static final int lb_ic_thumb_down = 0x7f08018c;
    public static final int lb_ic_thumb_down_outline = 0x7f08018d;
    public static final int lb_ic_thumb_up = 0x7f08018e;
    public static final int lb_ic_thumb_up_outline = 0x7f08018f;
    /**
     * "in" sorts after "ic", so the in-app search drawables follow every lb_ic_* id, starting at
     * 0x7f080190.
     */
    public static final int lb_in_app_search_bg = 0x7f080190;
    public static final int lb_in_app_search_shadow_focused = 0x7f080191;
    public static final int lb_in_app_search_shadow_normal = 0x7f080192;
    public static final int lb_onboarding_start_button_background = 0x7f080193;
    public static final int lb_playback_now_playing_bar = 0x7f080194;
    public static final int lb_playback_progress_bar = 0x7f080195;
    public static final int lb_search_orb = 0x7f080196;
    public static final int lb_selectable_item_rounded_rect = 0x7f080197;
    public static final int lb_speech_orb = 0x7f080198;
    public static final int lb_text_dot_one = 0x7f080199;
    public static final int lb_text_dot_one_small = 0x7f08019a;
    public static final int lb_text_dot_two = 0x7f08019b;
    public static final int lb_text_dot_two_small = 0x7f08019c;
}
