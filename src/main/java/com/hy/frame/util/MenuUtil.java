/*
 * Parses a menu XML resource with the pull parser, walking its events to the end and making a
 * MenuInfo for each item start tag. Attributes are read in the Android namespace, and a missing id
 * or icon reads as 0. Errors are logged and the items read so far are returned, and the parser is
 * always closed.
 */
package com.hy.frame.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.annotation.MenuRes;

import com.hy.frame.bean.MenuInfo;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the items (id, icon, title) of a menu resource.
 */
public class MenuUtil {
    private static final String NS = "http://schemas.android.com/apk/res/android";

    public static List<MenuInfo> get(Context context, @MenuRes int menuId) {
        List<MenuInfo> list = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(menuId);
        try {
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                // Every item tag counts, including those inside submenus, in document order.
                if (type == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    int id = parser.getAttributeResourceValue(NS, "id", 0);
                    int icon = parser.getAttributeResourceValue(NS, "icon", 0);
                    int titleId = parser.getAttributeResourceValue(NS, "title", 0);
                    // A title given as a string resource is resolved; a literal title is read as
                    // text, and a missing title gives null.
                    String title = titleId != 0 ? context.getString(titleId) : parser.getAttributeValue(NS, "title");
                    list.add(new MenuInfo(id, icon, title));
                }
                type = parser.next();
            }
        } catch (Exception e) {
            // Logs the error and returns the partial list instead of throwing.
            MyLog.e(MenuUtil.class, e);
        } finally {
            parser.close();
        }
        return list;
    }
}
