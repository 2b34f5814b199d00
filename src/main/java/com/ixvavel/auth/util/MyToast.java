/*
 * Shows short messages in a toast built from the custom_toast layout, and maps numeric server
 * error codes to user-facing message text. The toast is held in a static field, so every call
 * after the first reuses one instance.
 */
package com.ixvavel.auth.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.ixvavel.au.R;

public class MyToast {

    /**
     * Created on the first call with that call's context and kept for the life of the class; later
     * calls only swap its view and text.
     */
    private static Toast toast ;


    /**
     * A null context shows nothing, and any exception raised while inflating or showing is
     * swallowed, so a failed call is silent to the caller.
     */
    public static void MakeToast(Context ctx, String msg) {
        // 判断上下文是否为空
        try {
            if (ctx != null) {
                // 通过 LayoutInflater 来加载一个 xml 的布局文件作为一个 View 对象
                View view = ((LayoutInflater) ctx
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.custom_toast, null);
                // A fresh view is inflated on every call; the duration is set only here, on
                // creation, and the reused toast keeps it.
                if (toast == null) {
                    // 实例化 Toast 对象
                    toast = new Toast(ctx);
                    // 设置 Toast 要显示的 View 对象
                    toast.setView(view);
                    // 设置 Toast 的显示文本
                    toast.setText(msg);
                    toast.setDuration(Toast.LENGTH_SHORT);
                }else{
                    toast.setView(view);
                    toast.setText(msg);
                }
                // 显示 Toast
                toast.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the message for a known code between 4210 and 4255; any other code, including gaps
     * such as 4228 or 4251, reaches the default branch and yields the generic failure text.
     */
    public static String showMessageByCode(int errorCode){
        String msg;
        switch (errorCode) {
            case 4210:
                msg="操作人不存在";
                break;
            case 4211:
                msg="被操作人不存在，可能为游客";
                break;
            case 4212:
                msg="操作人不是主播";
                break;
            case 4213:
                msg="已经是管理员";
                break;
            case 4214:
                msg="不是管理员";
                break;
            case 4215:
                msg="操作人和被操作人为同一个人";
                break;
            case 4216:
                msg="用户已经被踢了";
                break;
            case 4217:
                msg="用户已经被禁言";
                break;
            case 4218:
                msg="用户没有被禁言";
                break;
            case 4219:
                msg="用户为vip，不能被禁言";
                break;
            case 4220:
                msg="用户信息不存在，非法用户";
                break;
            case 4221:
                msg="用户为贵族守护，普通管理员不能被踢";
                break;
            case 4222:
                msg="用户在黑名单中";
                break;
            case 4223:
                msg="普通管理员不能踢vip用户";
                break;
            case 4224:
                msg="低等级的贵族管理员不能踢高等级";
                break;
            case 4225:
                msg="普通管理员不能禁言vip用户";
                break;
            case 4226:
                msg="普通管理员不能禁言贵族用户";
                break;
            case 4227:
                msg="低等级的贵族管理员不能禁言高等级";
                break;
            case 4230:
                msg="喇叭或者飞屏内容不能为空";
                break;
            case 4250:
                msg="房间编号有误";
                break;
            case 4255:
                msg="用户余额不足";
                break;
            default:
                msg="操作失败";
                break;

        }
        return msg;
    }
}
