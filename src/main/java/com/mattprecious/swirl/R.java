package com.mattprecious.swirl;

public final class R {
  public static final class anim {
    public static final int swirl_draw_off_ridge_1_path_animation = 0x7f040016;
    public static final int swirl_draw_off_ridge_2_path_animation = 0x7f040017;
    public static final int swirl_draw_off_ridge_5_path_animation = 0x7f040018;
    public static final int swirl_draw_off_ridge_6_path_animation = 0x7f040019;
    public static final int swirl_draw_off_ridge_7_path_animation = 0x7f04001a;
    public static final int swirl_draw_on_ridge_1_path_animation = 0x7f04001b;
    public static final int swirl_draw_on_ridge_2_path_animation = 0x7f04001c;
    public static final int swirl_draw_on_ridge_5_path_animation = 0x7f04001d;
    public static final int swirl_draw_on_ridge_6_path_animation = 0x7f04001e;
    public static final int swirl_draw_on_ridge_7_path_animation = 0x7f04001f;
    public static final int swirl_error_state_to_fp_group_1_animation = 0x7f040020;
    public static final int swirl_error_state_to_fp_group_2_animation = 0x7f040021;
    public static final int swirl_error_state_to_fp_path_1_animation = 0x7f040022;
    public static final int swirl_error_state_to_fp_path_2_animation = 0x7f040023;
    public static final int swirl_error_state_to_fp_path_3_animation = 0x7f040024;
    public static final int swirl_error_state_to_fp_ridge_1_path_animation = 0x7f040025;
    public static final int swirl_error_state_to_fp_ridge_2_path_animation = 0x7f040026;
    public static final int swirl_error_state_to_fp_ridge_5_path_animation = 0x7f040027;
    public static final int swirl_error_state_to_fp_ridge_6_path_animation = 0x7f040028;
    public static final int swirl_error_state_to_fp_ridge_7_path_animation = 0x7f040029;
    public static final int swirl_error_state_to_fp_white_fingerprint_ridges_animation = 0x7f04002a;
    public static final int swirl_fp_to_error_state_fingerprint_ridges_animation = 0x7f04002b;
    public static final int swirl_fp_to_error_state_group_1_animation = 0x7f04002c;
    public static final int swirl_fp_to_error_state_group_2_animation = 0x7f04002d;
    public static final int swirl_fp_to_error_state_path_1_animation = 0x7f04002e;
    public static final int swirl_fp_to_error_state_path_2_animation = 0x7f04002f;
    public static final int swirl_fp_to_error_state_path_3_animation = 0x7f040030;
    public static final int swirl_fp_to_error_state_ridge_1_path_0_animation = 0x7f040031;
    public static final int swirl_fp_to_error_state_ridge_1_path_animation = 0x7f040032;
    public static final int swirl_fp_to_error_state_ridge_2_path_0_animation = 0x7f040033;
    public static final int swirl_fp_to_error_state_ridge_2_path_animation = 0x7f040034;
    public static final int swirl_fp_to_error_state_ridge_5_path_0_animation = 0x7f040035;
    public static final int swirl_fp_to_error_state_ridge_5_path_animation = 0x7f040036;
    public static final int swirl_fp_to_error_state_ridge_6_path_0_animation = 0x7f040037;
    public static final int swirl_fp_to_error_state_ridge_6_path_animation = 0x7f040038;
    public static final int swirl_fp_to_error_state_ridge_7_path_0_animation = 0x7f040039;
    public static final int swirl_fp_to_error_state_ridge_7_path_animation = 0x7f04003a;
    public static final int swirl_fp_to_error_state_white_fingerprint_ridges_animation = 0x7f04003b;
  }
  public static final class attr {
    /**
     * Specifies the error color.
     */
    public static final int swirl_errorColor = 0x7f010003;
    /**
     * Specifies the ridge color.
     */
    public static final int swirl_ridgeColor = 0x7f010004;
    public static final int swirl_state = 0x7f010170;
  }
  public static final class drawable {
    public static final int swirl_draw_off = 0x7f020082;
    public static final int swirl_draw_off_animation = 0x7f020083;
    public static final int swirl_draw_on = 0x7f020084;
    public static final int swirl_draw_on_animation = 0x7f020085;
    public static final int swirl_error = 0x7f020086;
    public static final int swirl_error_off = 0x7f020087;
    public static final int swirl_error_off_animation = 0x7f020088;
    public static final int swirl_error_on = 0x7f020089;
    public static final int swirl_error_on_animation = 0x7f02008a;
    public static final int swirl_error_state_to_fp = 0x7f02008b;
    public static final int swirl_error_state_to_fp_animation = 0x7f02008c;
    public static final int swirl_fingerprint = 0x7f02008d;
    public static final int swirl_fp_to_error_state = 0x7f02008e;
    public static final int swirl_fp_to_error_state_animation = 0x7f02008f;
  }
  public static final class id {
    public static final int error = 0x7f0d003e;
    public static final int off = 0x7f0d003f;
    public static final int on = 0x7f0d0040;
  }
  public static final class interpolator {
    public static final int swirl_draw_off_animation_interpolator_0 = 0x7f050000;
    public static final int swirl_draw_off_animation_interpolator_1 = 0x7f050001;
    public static final int swirl_draw_on_animation_interpolator_0 = 0x7f050002;
    public static final int swirl_draw_on_animation_interpolator_1 = 0x7f050003;
    public static final int swirl_error_state_to_fp_animation_interpolator_0 = 0x7f050004;
    public static final int swirl_error_state_to_fp_animation_interpolator_1 = 0x7f050005;
    public static final int swirl_error_state_to_fp_animation_interpolator_2 = 0x7f050006;
    public static final int swirl_error_state_to_fp_animation_interpolator_3 = 0x7f050007;
    public static final int swirl_error_state_to_fp_animation_interpolator_4 = 0x7f050008;
    public static final int swirl_error_state_to_fp_animation_interpolator_5 = 0x7f050009;
    public static final int swirl_fp_to_error_state_animation_interpolator_0 = 0x7f05000a;
    public static final int swirl_fp_to_error_state_animation_interpolator_1 = 0x7f05000b;
    public static final int swirl_fp_to_error_state_animation_interpolator_2 = 0x7f05000c;
    public static final int swirl_fp_to_error_state_animation_interpolator_3 = 0x7f05000d;
    public static final int swirl_fp_to_error_state_animation_interpolator_4 = 0x7f05000e;
    public static final int swirl_fp_to_error_state_animation_interpolator_5 = 0x7f05000f;
  }
  public static final class styleable {
    /**
     * Attributes that can be used with a {@code com.mattprecious.swirl.Swirl}.
     *           <p>Includes the following attributes:</p>
     *           <table>
     *           <colgroup align="left" />
     *           <colgroup align="left" />
     *           <tr><th>Attribute</th><th>Description</th></tr>
     *           <tr><td><code>{@link #swirl_Swirl_swirl_state com.mattprecious.swirl:swirl_state}</code></td><td></td></tr>
     *           </table>
     *           @see #swirl_Swirl_swirl_state
     */
    public static final int[] swirl_Swirl = {
      0x7f010170
    };
    /**
     * <p>This symbol is the offset where the {@link com.mattprecious.swirl.R.attr#swirl_state}
     * attribute's value can be found in the {@link #swirl_Swirl} array.
     *
     * @attr name com.mattprecious.swirl:swirl_state
     */
    public static final int swirl_Swirl_swirl_state = 0;
  };
}
