/*
 * Parses a font-family XML resource into one of two FamilyResult forms. The first is a
 * ProviderResult when the provider authority, package and query attributes are all present. The
 * second is a FontsResult listing each font child. Certificate resources for provider requests are
 * loaded as lists of Base64-decoded byte arrays, either one set or several referenced sets.
 * skipSubtree lets every reader pass over elements it does not use, keeping the parser positioned
 * at the matching end tag.
 */
package app.compat;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Base64;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

import app.provider.FontProviderRequest;

public final class FontResourceParser {

    public static FamilyResult parseFontFamily(
            XmlResourceParser parser, Resources resources
    ) throws IOException, XmlPullParserException {
        int eventType;
        // Event 2 is XmlPullParser.START_TAG and 1 is END_DOCUMENT; this advances to the root
        // start tag, or stops at the end of an empty document.
        do {
            eventType = parser.next();
        } while (eventType != 2 && eventType != 1);

        if (eventType != 2) {
            throw new XmlPullParserException("No start tag found");
        }

        // require throws unless the current event is a start tag named font-family.
        parser.require(2, null, "font-family");
        if (parser.getName().equals("font-family")) {
            return readFamilyResult(parser, resources);
        }
        skipSubtree(parser);
        return null;
    }

    public static List<List<byte[]>> loadCertificates(Resources resources, int certsId) {
        // Id 0 means no certificate resource was given.
        if (certsId == 0) {
            return Collections.emptyList();
        }

        TypedArray typedArray = resources.obtainTypedArray(certsId);
        try {
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }

            List<List<byte[]>> certificates = new ArrayList<>();
            // Type 1 means the array holds references to further string arrays.
            if (TypedArrayHelper.getType(typedArray, 0) == 1) {
                // Each nonzero reference becomes its own certificate set; references resolving to
                // 0 are skipped.
                for (int i = 0; i < typedArray.length(); i++) {
                    int certificateId = typedArray.getResourceId(i, 0);
                    if (certificateId != 0) {
                        certificates.add(readCertificateList(resources, certificateId));
                    }
                }
            } else {
                // Otherwise the array itself is a single set of Base64 strings.
                certificates.add(readCertificateList(resources, certsId));
            }
            return certificates;
        } finally {
            // Recycled in finally, so the early empty return also releases the array.
            typedArray.recycle();
        }
    }

    private static FamilyResult readFamilyResult(
            XmlResourceParser parser, Resources resources
    ) throws IOException, XmlPullParserException {
        // The indices are positions within the FONT_FAMILY attribute array. Style defaults to 1
        // and timeout to 500 when absent.
        TypedArray typedArray = resources.obtainAttributes(Xml.asAttributeSet(parser), SqlUtils.FONT_FAMILY);
        String authority = typedArray.getString(0);
        String providerPackage = typedArray.getString(4);
        String query = typedArray.getString(5);
        int certsId = typedArray.getResourceId(1, 0);
        int style = typedArray.getInteger(2, 1);
        int timeout = typedArray.getInteger(3, 500);
        String variationSettings = typedArray.getString(6);
        typedArray.recycle();

        // All three provider strings must be present; any child elements are skipped up to
        // font-family's end tag (event 3) before the certificates load.
        if (authority != null && providerPackage != null && query != null) {
            while (parser.next() != 3) {
                skipSubtree(parser);
            }
            List<List<byte[]>> certificates = loadCertificates(resources, certsId);
            return new ProviderResult(
                    new FontProviderRequest(authority, providerPackage, query, certificates),
                    style,
                    timeout,
                    variationSettings
            );
        }

        List<FontFileEntry> fonts = new ArrayList<>();
        // Only start tags are examined: font children become entries, other elements are skipped
        // whole, and text or other events are passed over.
        while (parser.next() != 3) {
            if (parser.getEventType() != 2) {
                continue;
            }
            if (parser.getName().equals("font")) {
                fonts.add(readFontEntry(resources, parser));
            } else {
                skipSubtree(parser);
            }
        }

        // A family with no font children yields null, not an empty FontsResult.
        if (fonts.isEmpty()) {
            return null;
        }
        return new FontsResult(fonts.toArray(new FontFileEntry[0]));
    }

    private static FontFileEntry readFontEntry(
            Resources resources, XmlResourceParser parser
    ) throws IOException, XmlPullParserException {
        TypedArray typedArray = resources.obtainAttributes(Xml.asAttributeSet(parser), SqlUtils.FONT_FAMILY_FONT);
        // Each value has two candidate indices, and the first is used when it has a value. For
        // example, weight reads index 8 if set, else index 1, defaulting to 400. Italic is true
        // only when the int read is exactly 1.
        int weightAttr = typedArray.hasValue(8) ? 8 : 1;
        int weight = typedArray.getInt(weightAttr, 400);
        int italicAttr = typedArray.hasValue(6) ? 6 : 2;
        boolean italic = 1 == typedArray.getInt(italicAttr, 0);
        int ttcIndexAttr = typedArray.hasValue(9) ? 9 : 3;
        String variationSettings =
                typedArray.getString(typedArray.hasValue(7) ? 7 : 4);
        int ttcIndex = typedArray.getInt(ttcIndexAttr, 0);
        int resourceAttr = typedArray.hasValue(5) ? 5 : 0;
        // Resource id and file name come from the same index; the id is 0 when that value is not a
        // reference.
        int resourceId = typedArray.getResourceId(resourceAttr, 0);
        String filename = typedArray.getString(resourceAttr);
        typedArray.recycle();

        // Consumes any children of the font element so the parser ends on its end tag.
        while (parser.next() != 3) {
            skipSubtree(parser);
        }
        return new FontFileEntry(
                weight,
                ttcIndex,
                resourceId,
                filename,
                variationSettings,
                italic
        );
    }

    private static List<byte[]> readCertificateList(Resources resources, int certificatesId) {
        String[] array = resources.getStringArray(certificatesId);
        List<byte[]> certificates = new ArrayList<>();
        for (String cert : array) {
            // Flag 0 is Base64.DEFAULT; a string that is not valid Base64 makes decode throw
            // IllegalArgumentException.
            certificates.add(Base64.decode(cert, 0));
        }
        return certificates;
    }

    public static void skipSubtree(XmlResourceParser parser)
            throws IOException, XmlPullParserException {
        // Assumes the parser sits on a start tag and returns once its matching end tag is read.
        // For <a><b/></a> the depth goes 1, 2 at b, 1 at /b, and 0 at /a.
        int depth = 1;
        while (depth > 0) {
            int eventType = parser.next();
            if (eventType == 2) {
                depth++;
            } else if (eventType == 3) {
                depth--;
            }
        }
    }

    public static final class TypedArrayHelper {
        public static int getType(TypedArray typedArray, int index) {
            return typedArray.getType(index);
        }
    }

    /**
     * Values of one font element, with defaults already applied by readFontEntry.
     */
    public static final class FontFileEntry {
        public final String fileName;
        public final int weight;
        public final boolean italic;
        public final String variationSettings;
        public final int ttcIndex;
        public final int resourceId;

        public FontFileEntry(
                int weight,
                int ttcIndex,
                int resourceId,
                String fileName,
                String variationSettings,
                boolean italic
        ) {
            this.fileName = fileName;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }
    }

    /**
     * Result for a family listing its own font files; never built with an empty array.
     */
    public static final class FontsResult implements FamilyResult {
        public final FontFileEntry[] fonts;

        public FontsResult(FontFileEntry[] fonts) {
            this.fonts = fonts;
        }
    }

    /**
     * Result for a provider-backed family, holding the request plus the style, timeout and
     * variation settings read from font-family.
     */
    public static final class ProviderResult implements FamilyResult {
        public final FontProviderRequest request;
        public final int style;
        public final int timeout;
        public final String variationSettings;

        public ProviderResult(
                FontProviderRequest request,
                int style,
                int timeout,
                String variationSettings
        ) {
            this.request = request;
            this.style = style;
            this.timeout = timeout;
            this.variationSettings = variationSettings;
        }
    }

    /**
     * Marker type; callers tell the two results apart by their concrete class.
     */
    public interface FamilyResult {
    }
}
