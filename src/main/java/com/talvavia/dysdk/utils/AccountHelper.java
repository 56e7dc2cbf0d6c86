package com.talvavia.dysdk.utils;

import android.content.Context;

import com.talvavia.dysdk.database.Platform;
import com.talvavia.dysdk.database.entity.Account;
import com.talvavia.dysdk.model.AccountSp;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks arguments before calling AccountSp. The writing methods return -1 for a null context, a
 * null account or a blank account name, and the store is not called.
 */
public final class AccountHelper {

    private static final String DIGITS = "0123456789";
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private static final String TAG = AccountHelper.class.getSimpleName() + "_";

    /**
     * 判断是否是有效邮箱地址
     *
     * @param email 邮箱地址
     * @return true -- 是有效邮箱地址;false -- 不是有效邮箱地址
     */
    public static boolean isValidEmail(String email) {
        String pattern = "^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        // A null email makes the matcher throw NullPointerException.
        Matcher matcher = Pattern.compile(pattern).matcher(email);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 过滤指定字符串中的非字母数字
     *
     * @param str 字符串
     * @return 只保留字母数字的字符串
     */
    public static String filterAlphanumeric(String str) {
        // Null or whitespace-only input returns "", never null.
        if (str == null || str.trim().isEmpty()) {
            return "";
        }
        char[] chars = str.toCharArray();
        StringBuilder stringBuilder = new StringBuilder();
        for (char c : chars) {
            // Only ASCII letters and digits are kept; accented or full-width characters are
            // dropped. For example, "ab-1_ä" becomes "ab1".
            if (DIGITS.contains(String.valueOf(c)) || LETTERS.contains(String.valueOf(c))) {
                stringBuilder.append(c);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * 保存指定用户账户
     *
     * @param context 上下文
     * @param account 账户
     * @return 保存结果（参数不合法时返回-1）
     */
    public static long saveAccount(Context context, Account account) {
        if (context == null) {
            return -1;
        }
        if (account == null) {
            return -1;
        }
        if (account.getAccountName() == null || account.getAccountName().trim().isEmpty()) {
            return -1;
        }
        return AccountSp.getInstance(context).save(account);
    }

    /**
     * 更新指定用户账户
     *
     * @param context 上下文
     * @param account 账户
     * @return 更新结果（参数不合法时返回-1）
     */
    public static int updateAccount(Context context, Account account) {
        if (context == null) {
            return -1;
        }
        if (account == null) {
            return -1;
        }
        if (account.getAccountName() == null || account.getAccountName().trim().isEmpty()) {
            return -1;
        }
        return AccountSp.getInstance(context).update(account);
    }

    /**
     * 获取保存的所有用户账户
     *
     * @param context 上下文
     * @return 所有用户账户
     */
    private static List<Account> loadAccounts(Context context) {
        List<Account> accountList = new ArrayList<>();
        if (context == null) {
            return accountList;
        }
        // The list was created empty just above, so this check always passes and the stored list
        // replaces it.
        if (accountList.size() == 0) {
            accountList = AccountSp.getInstance(context).loadAll();
        }
        return accountList;
    }

    /**
     * 获取保存的本平台用户账户
     *
     * @param context 上下文
     * @return 本平台用户账户
     */
    public static List<Account> getOwnPlatformAccounts(Context context) {
        List<Account> accountList = loadAccounts(context);
        List<Account> platformAccounts = new ArrayList<>();
        // Takes entries off the front of the loaded list until it is empty. Only accounts whose
        // platform id equals Platform.TALVAVIA's id are kept, in their original order.
        while (accountList.size() > 0) {
            Account account = accountList.remove(0);
            if (account.getPlatformId() == Platform.TALVAVIA.getId()) {
                platformAccounts.add(account);
            }
        }
        return platformAccounts;
    }

    /**
     * 获取保存的当前要登录的用户账户
     *
     * @param context 上下文
     * @return 当前要获取的用户账户
     */
    public static Account getCurrentAccount(Context context) {
        // A null context returns null here, not -1 like the other methods.
        if (context == null) {
            return null;
        }
        return AccountSp.getInstance(context).getCurrent();
    }

    /**
     * 删除指定用户账户
     *
     * @param context 上下文
     * @param account 账户
     * @return 删除结果（参数不合法时返回-1）
     */
    public static int deleteAccount(Context context, Account account) {
        if (context == null) {
            return -1;
        }
        if (account == null) {
            return -1;
        }
        if (account.getAccountName() == null || account.getAccountName().trim().isEmpty()) {
            return -1;
        }
        return AccountSp.getInstance(context).delete(account);
    }

    /**
     * 设置当前登录的指定用户账户
     *
     * @param context 上下文
     * @param account 账户
     * @return 设置结果（参数不合法时返回-1）
     */
    public static int setCurrentAccount(Context context, Account account) {
        if (context == null) {
            return -1;
        }
        if (account == null) {
            return -1;
        }
        if (account.getAccountName() == null || account.getAccountName().trim().isEmpty()) {
            return -1;
        }
        return AccountSp.getInstance(context).setCurrent(account);
    }
}
