/*
 * Prepares text for display inside a left-to-right or right-to-left context by adding Unicode
 * direction marks and embeddings around it. getDefault picks one of two shared instances from the
 * default locale's layout direction. unicodeWrap asks a heuristic for the text's overall
 * direction, embeds the text when that differs from the context, and uses getEntryDirection and
 * getExitDirection, which scan forward and backward, to choose the marks on each side; those scans
 * return -1 for left-to-right, 1 for right-to-left and 0 when nothing decides.
 */
package text.bidi;

import android.text.SpannableStringBuilder;

import java.util.Locale;

/*
 * A formatter for BiDi Unicode text.
 */
public final class BidiFormatter {
    public static final String lrmString = Character.toString('\u200E');
    public static final String rlmString = Character.toString('\u200F');
    /**
     * Shared instances for each context; both use flags 2, so unicodeWrap considers a leading
     * mark.
     */
    public static final BidiFormatter ltrContext = new BidiFormatter(false, 2, TextDirectionHeuristics.defaultHeuristic);
    public static final BidiFormatter rtlContext = new BidiFormatter(true, 2, TextDirectionHeuristics.defaultHeuristic);

    public final boolean isRtl;          // True if the context is RTL, false if it is LTR.
    public final int flags;
    public final TextDirectionHeuristic textDirectionHeuristic;

    public BidiFormatter(boolean isRtlContext, int flags, TextDirectionHeuristics.FirstStrongHeuristic heuristic) {
        this.isRtl = isRtlContext;
        this.flags = flags;
        this.textDirectionHeuristic = heuristic;
    }

    public static final class DirectionalityEstimator {
        private static final int DIR_TYPE_CACHE_SIZE = 1792;
        /**
         * Directionality of the first 1792 characters, filled once when the class loads so the
         * scans skip Character.getDirectionality for them.
         */
        public static final byte[] directionTypeCache = new byte[DIR_TYPE_CACHE_SIZE];

        static {
            for (int i = 0; i < 1792; i++) {
                directionTypeCache[i] = Character.getDirectionality(i);
            }
        }

        public final int length;
        public int position;
        public final CharSequence text;
        public char lastChar;

        public DirectionalityEstimator(CharSequence text) {
            this.text = text;
            this.length = text.length();
        }

        /**
         * Steps back over one char, or a whole surrogate pair ending at position, and returns its
         * directionality; position must be above 0, since charAt(-1) throws.
         */
        public final byte previousDirectionality() {
            int codePointBefore;
            char charAt = this.text.charAt(this.position - 1);
            this.lastChar = charAt;
            if (Character.isLowSurrogate(charAt)) {
                codePointBefore = Character.codePointBefore(this.text, this.position);
                this.position -= Character.charCount(codePointBefore);
                return Character.getDirectionality(codePointBefore);
            }
            this.position--;
            char c = this.lastChar;
            return c < 1792 ? directionTypeCache[c] : Character.getDirectionality(c);
        }
    }

    /**
     * Finds the direction the text starts with: a strong character outside any embedding decides
     * at once, otherwise the embedding holding the first non-marker character decides.
     */
    public static int getEntryDirection(CharSequence charSequence) {
        DirectionalityEstimator estimator = new DirectionalityEstimator(charSequence);
        estimator.position = 0;
        int firstNonEmptyLevel = 0;
        int levelDirection = 0;
        int embeddingLevel = 0;
        while (estimator.position < estimator.length && firstNonEmptyLevel == 0) {
            byte directionality;
            if (Character.isHighSurrogate(estimator.lastChar = estimator.text.charAt(estimator.position))) {
                int codePoint = Character.codePointAt(estimator.text, estimator.position);
                estimator.position = Character.charCount(codePoint) + estimator.position;
                directionality = Character.getDirectionality(codePoint);
            } else {
                estimator.position++;
                char lastChar = estimator.lastChar;
                if (lastChar < '\u0700') {
                    directionality = DirectionalityEstimator.directionTypeCache[lastChar];
                } else {
                    directionality = Character.getDirectionality(lastChar);
                }
            }
            // Directionality 0 is LEFT_TO_RIGHT, 1 and 2 are RIGHT_TO_LEFT and
            // RIGHT_TO_LEFT_ARABIC, 9 is BOUNDARY_NEUTRAL and is skipped, 14 to 17 are the LRE,
            // LRO, RLE and RLO openers, and 18 is POP_DIRECTIONAL_FORMAT.
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    if (directionality == 9) {
                        continue;
                    }
                    switch (directionality) {
                        case 14:
                        case 15:
                            embeddingLevel++;
                            levelDirection = -1;
                            continue;
                        case 16:
                        case 17:
                            embeddingLevel++;
                            levelDirection = 1;
                            continue;
                        case 18:
                            embeddingLevel--;
                            levelDirection = 0;
                            continue;
                        default:
                            break;
                    }
                } else if (embeddingLevel == 0) {
                    return 1;
                }
            } else if (embeddingLevel == 0) {
                return -1;
            }
            // Weak and neutral characters at level 0 leave this 0 and the scan goes on; at any
            // deeper level they, or a strong character, end it.
            firstNonEmptyLevel = embeddingLevel;
        }
        // Nothing decided, e.g. empty text or only digits and spaces.
        if (firstNonEmptyLevel == 0) {
            return 0;
        }
        // The last marker seen was an opener, so its direction answers: for RLE followed by a, the
        // a ends the scan at level 1 and 1 is returned.
        if (levelDirection != 0) {
            return levelDirection;
        }
        // walk back to find the embedding that opened the first non-empty level
        while (estimator.position > 0) {
            // Trace for LRE, RLE, PDF, x: the forward scan stops at level 1 with no direction
            // left; walking back, PDF raises the level to 2, RLE at level 2 lowers it to 1, and
            // LRE at level 1 returns -1.
            switch (estimator.previousDirectionality()) {
                case 14:
                case 15:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    break;
                case 16:
                case 17:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    break;
                case 18:
                    embeddingLevel++;
                    continue;
                default:
                    continue;
            }
            embeddingLevel--;
        }
        // No opener matched, e.g. PDF followed by x, where the level ends at -1 forward and 0
        // backward.
        return 0;
    }

    /**
     * Finds the direction the text ends with by scanning backward: a strong character outside any
     * embedding decides at once, otherwise the embedding around the last non-neutral character
     * does.
     */
    public static int getExitDirection(CharSequence charSequence) {
        DirectionalityEstimator estimator = new DirectionalityEstimator(charSequence);
        estimator.position = estimator.length;
        int embeddingLevel = 0;
        int lastNonEmptyLevel = 0;
        while (estimator.position > 0) {
            byte directionality = estimator.previousDirectionality();
            if (directionality != 0) {
                if (directionality != 1 && directionality != 2) {
                    if (directionality == 9) {
                        continue;
                    }
                    switch (directionality) {
                        // An opener met at the recorded level returns its own direction, otherwise
                        // the level drops; e.g. a, RLE, b, PDF: PDF raises the level to 1, b
                        // records 1, and RLE returns 1 although the text starts with a.
                        case 14:
                        case 15:
                            if (lastNonEmptyLevel == embeddingLevel) {
                                return -1;
                            }
                            embeddingLevel--;
                            continue;
                        case 16:
                        case 17:
                            if (lastNonEmptyLevel == embeddingLevel) {
                                return 1;
                            }
                            embeddingLevel--;
                            continue;
                        case 18:
                            embeddingLevel++;
                            continue;
                        default:
                            // Other classes record the level only when none is recorded yet.
                            if (lastNonEmptyLevel == 0) {
                                break;
                            }
                            continue;
                    }
                } else {
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyLevel != 0) {
                        continue;
                    }
                }
            } else {
                if (embeddingLevel == 0) {
                    return -1;
                }
                if (lastNonEmptyLevel != 0) {
                    continue;
                }
            }
            lastNonEmptyLevel = embeddingLevel;
        }
        // Reached for empty text or when nothing decides, e.g. only digits and spaces.
        return 0;
    }

    public static BidiFormatter getDefault() {
        Locale locale = Locale.getDefault();
        // reading the field initialises LocaleCompat first
        int ignored = LocaleCompat.defaultValue;
        return (LocaleCompat.LayoutDirectionCompat.getLayoutDirection(locale) == 1) ? rtlContext : ltrContext;
    }

    /**
     * Returns null for null text; the heuristic must be a TextDirectionHeuristics.HeuristicBase,
     * or the cast below throws ClassCastException.
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence charSequence, TextDirectionHeuristic heuristic) {

        if (charSequence == null) {
            return null;
        }

        int length = charSequence.length();
        boolean isRTL = ((TextDirectionHeuristics.HeuristicBase) heuristic).isRtl(charSequence, length);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        boolean isExitDirectionRTL = false;
        // Only the leading mark depends on flag bit 2; the trailing mark is always considered.
        boolean addEntryMark = (this.flags & 2) != 0;

        if (addEntryMark) {
            if (isRTL) {
                isExitDirectionRTL = TextDirectionHeuristics.rtlHeuristic.isRtl(charSequence, charSequence.length());
            } else {
                isExitDirectionRTL = TextDirectionHeuristics.ltrHeuristic.isRtl(charSequence, charSequence.length());
            }
            // In a left-to-right context LRM goes first when the second heuristic result is true
            // or the text starts right-to-left; in a right-to-left context RLM goes first when
            // that result is false or the text starts left-to-right; otherwise nothing.
            spannableStringBuilder.append(!this.isRtl && (isExitDirectionRTL || getEntryDirection(charSequence) == 1) ? lrmString : (this.isRtl && (!isExitDirectionRTL || getEntryDirection(charSequence) == -1)) ? rlmString : "");
        }

        if (isRTL != this.isRtl) {
            // Text whose direction differs from the context is wrapped in RLE or LRE and closed
            // with PDF so it is laid out as one embedded run; right-to-left text in a
            // left-to-right context gets RLE, text, PDF.
            spannableStringBuilder.append(isRTL ? '\u202B' : '\u202A');
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append('\u202C');
        } else {
            spannableStringBuilder.append(charSequence);
        }

        boolean isEntryDirectionRTL;
        if (isRTL) {
            isEntryDirectionRTL = TextDirectionHeuristics.rtlHeuristic.isRtl(charSequence, charSequence.length());
        } else {
            isEntryDirectionRTL = TextDirectionHeuristics.ltrHeuristic.isRtl(charSequence, charSequence.length());
        }
        // The trailing mark follows the same rule as the leading one, using the exit direction
        // instead of the entry direction.
        spannableStringBuilder.append(!this.isRtl && (isEntryDirectionRTL || getExitDirection(charSequence) == 1) ? lrmString : (this.isRtl && (!isEntryDirectionRTL || getExitDirection(charSequence) == -1)) ? rlmString : "");
        return spannableStringBuilder;
    }
}
