/*
 * Static checks for login and registration fields. EditText overloads read their field through
 * text(), which trims it and reads a null field as empty, then apply a length rule or a pattern.
 * Every method except isPhoneNumber shows a toast when it returns false and stops at the first
 * failure. Most phone-named methods are plain aliases of checkPhone. Name, email and QQ pass when
 * empty.
 */
package com.talbenex.app.application.ui.login_register.oneclick;

import android.text.TextUtils;
import android.widget.EditText;

import com.talbenex.app.application.R;
import com.talbenex.app.application.util.view.ToastUtils;

import java.util.regex.Pattern;

/**
 * 【登录/注册输入校验】
 * <p>
 * 手机号、验证码、密码、昵称、邮箱、QQ 的格式校验。check/validate 开头的方法校验不通过时弹 Toast 并返回 false，
 * isPhoneNumber 只判断不提示。昵称、邮箱、QQ 为选填项：为空时通过，填了才校验格式。
 * </p>
 */
public class InputValidator {

    /** 手机号：1开头的11位数字 */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** 验证码：4-6位数字 */
    private static final Pattern CODE = Pattern.compile("^\\d{4,6}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * No leading zero and 5 to 12 digits in total: "10001" passes, while "01234" and "1234" fail.
     */
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,11}$");
    /**
     * Both bounds are inclusive and count chars of the trimmed text.
     */
    private static final int PASSWORD_MIN = 6;
    private static final int PASSWORD_MAX = 16;
    /**
     * Counts chars, so a name of 8 Chinese characters still passes.
     */
    private static final int NAME_MAX = 8;

    private InputValidator() {
    }

    private static String text(EditText editText) {
        // Trimming here makes every EditText-based check ignore surrounding spaces, and a null
        // field then fails the required checks and passes the optional ones.
        return editText == null ? "" : editText.getText().toString().trim();
    }

    // ==================================================================
    // 手机号
    // ==================================================================

    /**
     * 是否是手机号，不提示
     */
    public static boolean isPhoneNumber(String phone) {
        // The string is trimmed before matching, so " 13800000000 " counts as a phone number.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * 校验手机号，为空或格式错误时提示
     */
    public static boolean checkPhone(String phone) {
        // The second test catches all-space input, which TextUtils.isEmpty alone would send on to
        // the format message; whitespace gets the empty-phone toast instead.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim())) {
            ToastUtils.showRes(R.string.phone_empty);
            return false;
        }
        if (!isPhoneNumber(phone)) {
            ToastUtils.show("请输入正确的手机号");
            return false;
        }
        return true;
    }

    public static boolean checkPhone(EditText phoneEdit) {
        return checkPhone(text(phoneEdit));
    }

    /**
     * @param allowEmpty 为 true 时空号码也通过
     */
    public static boolean checkPhoneFormat(EditText phoneEdit, boolean allowEmpty) {
        // With allowEmpty false, an empty field still reaches checkPhone and gets its empty-phone
        // toast.
        if (allowEmpty && TextUtils.isEmpty(text(phoneEdit))) {
            return true;
        }
        return checkPhone(text(phoneEdit));
    }

    public static boolean checkPhoneInput(EditText phoneEdit) {
        return checkPhone(phoneEdit);
    }

    public static boolean checkLoginPhone(EditText phoneEdit) {
        return checkPhone(phoneEdit);
    }

    public static boolean validatePhone(String phone) {
        return checkPhone(phone);
    }

    public static boolean validatePhone(EditText phoneEdit) {
        return checkPhone(phoneEdit);
    }

    public static boolean validatePhoneNumber(String phone) {
        return checkPhone(phone);
    }

    public static boolean validatePhoneField(EditText phoneEdit) {
        return checkPhone(phoneEdit);
    }

    public static boolean validateAccount(EditText accountEdit) {
        return checkPhone(accountEdit);
    }

    public static boolean isAccountValid(EditText accountEdit) {
        return checkPhone(accountEdit);
    }

    // ==================================================================
    // 验证码 / 密码
    // ==================================================================

    /**
     * 校验短信验证码
     */
    public static boolean checkCode(EditText codeEdit) {
        String code = text(codeEdit);
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return false;
        }
        // After trimming, "12345" passes, while "12a4" and "1234567" fail.
        if (!CODE.matcher(code).matches()) {
            ToastUtils.showRes(R.string.code_error);
            return false;
        }
        return true;
    }

    /**
     * 登录页验证码框（edit_login_password）非空校验
     */
    public static boolean isPasswordValid(EditText passwordEdit) {
        // Only emptiness is checked here, with no length or digit rule, and the toast asks for a
        // verification code.
        if (TextUtils.isEmpty(text(passwordEdit))) {
            ToastUtils.show("请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * 校验密码：6-16位
     */
    public static boolean checkPassword(EditText passwordEdit) {
        String password = text(passwordEdit);
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
            return false;
        }
        // "abc12" (5 chars) fails, "abc123" (6) and any 16-char value pass, and 17 chars fail.
        if (password.length() < PASSWORD_MIN || password.length() > PASSWORD_MAX) {
            ToastUtils.show("密码为6-16位");
            return false;
        }
        return true;
    }

    // ==================================================================
    // 选填项
    // ==================================================================

    /**
     * 校验姓名（选填），最多8个字
     */
    public static boolean checkName(EditText nameEdit) {
        String name = text(nameEdit);
        // There is no emptiness test, so an empty name passes; only the length is limited.
        if (name.length() > NAME_MAX) {
            ToastUtils.showRes(R.string.error_name_length);
            return false;
        }
        return true;
    }

    public static boolean checkNickname(EditText nicknameEdit) {
        return checkName(nicknameEdit);
    }

    public static boolean checkEmail(EditText emailEdit) {
        String email = text(emailEdit);
        // The format check runs only when there is text, so an empty field passes.
        if (!TextUtils.isEmpty(email) && !EMAIL.matcher(email).matches()) {
            ToastUtils.show("请输入正确的邮箱");
            return false;
        }
        return true;
    }

    public static boolean checkQq(EditText qqEdit) {
        String qq = text(qqEdit);
        if (!TextUtils.isEmpty(qq) && !QQ.matcher(qq).matches()) {
            ToastUtils.show("请输入正确的QQ号");
            return false;
        }
        return true;
    }
}
