/*
 * Reads optional attributes from an XML resource, consulting the TypedArray only after
 * hasAttribute finds the attribute in the Android namespace on the parser. Otherwise the getters
 * fall back to null, a caller's default, or an empty color. loadComplexColor adds two paths: a
 * literal color int is wrapped directly, and anything else is inflated from its resource id.
 */
package app.compat;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public final class AttributeReader {

    public static String getNamedString(
            TypedArray typedArray, XmlResourceParser parser, String attrName, int resId) {
        if (!hasAttribute(parser, attrName)) {
            return null;
        } else {
            return typedArray.getString(resId);
        }
    }

    public static TypedArray obtainStyledAttributes(
            Resources resources,
            Resources.Theme theme,
            AttributeSet attrs,
            int[] attrSet) {

        // Without a theme the attributes resolve from resources alone; with one, the default style
        // attribute and default style resource are both 0, so only the given attrs and the theme
        // apply.
        if (theme == null) {
            return resources.obtainAttributes(attrs, attrSet);
        }
        return theme.obtainStyledAttributes(attrs, attrSet, 0, 0);
    }

    public static boolean hasAttribute(XmlPullParser parser, String attrName) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null;
    }

    public static ComplexColor loadComplexColor(
            TypedArray typedArray, XmlPullParser parser, Resources.Theme theme, String attrName,
            int resId) {

        if (hasAttribute(parser, attrName)) {
            TypedValue value = new TypedValue();
            typedArray.getValue(resId, value);
            // Plain color values need no inflation
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                    value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return new ComplexColor(null, null,
                        value.data);
            }
            Resources resources = typedArray.getResources();
            // A value that is not a reference yields id 0. An inflation exception is logged and
            // then falls through to the empty color.
            int id = typedArray.getResourceId(resId, 0);
            ComplexColor complexColor = null;
            try {
                complexColor = ComplexColor.inflate(resources, id, theme);
            } catch (Exception e) {
                Log.e("ComplexColorCompat",
                        "Failed to inflate ComplexColor.", e);
            }
            if (complexColor != null) {
                return complexColor;
            }
        }

        // Returned when the attribute is absent, when inflation throws, or when it returns null: a
        // color with value 0 and both other fields null.
        return new ComplexColor(null, null, 0);
    }

    public static float getNamedFloat(TypedArray typedArray, XmlPullParser parser,
                                      String namespace, int resId, float defaultValue) {
        // The parameter named namespace is passed as the attribute name, looked up in the Android
        // namespace.
        if (!hasAttribute(parser, namespace)) {
            return defaultValue;
        }
        return typedArray.getFloat(resId, defaultValue);
    }

    public static int getNamedInt(TypedArray typedArray, XmlPullParser parser,
                                  String attrName, int resId, int defaultValue) {
        if (!hasAttribute(parser, attrName)) {
            return defaultValue;
        }
        return typedArray.getInt(resId, defaultValue);
    }
}
