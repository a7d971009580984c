/*
 * Holds a static, insertion-ordered table that maps Bengali Unicode sequences (conjuncts, letters,
 * digits, vowel signs and punctuation) to replacement strings. It also holds reorderBanglaVowels,
 * which rewrites text into drawing order before any lookup. That rewrite moves each pre-base vowel
 * sign (ি, ে, ৈ) in front of the consonant cluster it follows, and moves a reph (র plus hasanta)
 * behind the cluster it precedes. It finds cluster bounds with isConsonant, isHasanta and
 * isPreVowelSign. formatBangla, the public method, returns its input untouched.
 */
package com.utils;

import java.util.LinkedHashMap;

public class BanglaHandler
{
	/**
	 * LinkedHashMap iterates in put order, and every key of two or more code points is put before
	 * the lone hasanta and the single letters, digits and signs that follow it.
	 */
	static final LinkedHashMap<String, String> arrayReplacement = new LinkedHashMap<String, String>();

	static
	{
	 // Punctuation: underscore, two danda-like marks that both map to '|', and curly quotes.
	 arrayReplacement.put("_", "ˁ");
	 arrayReplacement.put("৷", "|");
	 arrayReplacement.put("।", "|");
	 arrayReplacement.put("‘", "Ô");
	 arrayReplacement.put("’", "Õ");
	 arrayReplacement.put("“", "Ò");
	 arrayReplacement.put("”", "Ó");

	 // Multi-character keys join consonants with hasanta (্); a key such as ্র্য has no leading
	 // consonant, so it matches after any consonant.
	 arrayReplacement.put("্র্য", "ª¨");
	 arrayReplacement.put("ম্প্র", "¤cÖ");
	 // This key holds U+200C zero-width non-joiner between র and the hasanta, so it only matches
	 // text that contains that control character.
	 arrayReplacement.put("র\u200c্য", "i¨");

	 arrayReplacement.put("ক্ষ্ম", "²");

	 arrayReplacement.put("ক্ক", "°");
	 arrayReplacement.put("ক্ট", "±");
	 arrayReplacement.put("ক্ত", "³");
	 arrayReplacement.put("ক্ব", "K¡");
	 arrayReplacement.put("স্ক্র", "¯Œ");
	 arrayReplacement.put("ক্র", "µ");
	 arrayReplacement.put("ক্ল", "K¬");
	 arrayReplacement.put("ক্ষ", "¶");
	 arrayReplacement.put("ক্স", "·");

	 arrayReplacement.put("গু", "¸");
	 arrayReplacement.put("গ্ধ", "»");
	 arrayReplacement.put("গ্ন", "Mœ");
	 arrayReplacement.put("গ্ম", "M¥");
	 arrayReplacement.put("গ্ল", "M\u00ad");
	 arrayReplacement.put("গ্রু", "Mªy");

	 arrayReplacement.put("ঙ্ক", "¼");
	 arrayReplacement.put("ঙ্ক্ষ", "•¶");
	 arrayReplacement.put("ঙ্খ", "•L");
	 arrayReplacement.put("ঙ্গ", "½");
	 arrayReplacement.put("ঙ্ঘ", "•N");

	 arrayReplacement.put("চ্ছ্ব", "”Q¡");
	 arrayReplacement.put("চ্চ", "”P");
	 arrayReplacement.put("চ্ছ", "”Q");
	 arrayReplacement.put("চ্ঞ", "”T");

	 arrayReplacement.put("জ্জ্ব", "¾¡");
	 arrayReplacement.put("জ্জ", "¾");
	 arrayReplacement.put("জ্ঝ", "À");
	 arrayReplacement.put("জ্ঞ", "Á");
	 arrayReplacement.put("জ্ব", "R¡");
	 arrayReplacement.put("ঞ্চ", "Â");
	 arrayReplacement.put("ঞ্ছ", "Ã");
	 arrayReplacement.put("ঞ্জ", "Ä");
	 arrayReplacement.put("ঞ্ঝ", "Å");
	 arrayReplacement.put("ট্ট", "Æ");
	 arrayReplacement.put("ট্ব", "U¡");
	 arrayReplacement.put("ট্ম", "U¥");
	 arrayReplacement.put("ড্ড", "Ç");

	 arrayReplacement.put("ণ্ট", "È");
	 arrayReplacement.put("ণ্ঠ", "É");
	 arrayReplacement.put("ন্স", "Ý");
	 arrayReplacement.put("ণ্ড", "Ê");
	 arrayReplacement.put("ন্তু", "š‘");
	 arrayReplacement.put("ণ্ব", "Y^");
	 arrayReplacement.put("ত্ত্ব", "Ë¡");
	 arrayReplacement.put("ত্ত", "Ë");
	 arrayReplacement.put("ত্থ", "Ì");
	 arrayReplacement.put("ত্ন", "Zœ");
	 arrayReplacement.put("ত্ম", "Z¥");
	 arrayReplacement.put("ন্ত্ব", "š—¡");
	 arrayReplacement.put("ত্ব", "Z¡");
	 arrayReplacement.put("থ্ব", "_¡");

	 arrayReplacement.put("দ্গ", "˜M");
	 arrayReplacement.put("দ্ঘ", "˜N");
	 arrayReplacement.put("দ্দ", "Ï");
	 arrayReplacement.put("দ্ধ", "×");
	 arrayReplacement.put("দ্ব", "˜¡");
	 // Second put for the key দ্ব: LinkedHashMap replaces the value from the previous line but
	 // keeps the entry at its first position, so only this value remains.
	 arrayReplacement.put("দ্ব", "Ø");
	 arrayReplacement.put("দ্ভ", "™¢");
	 arrayReplacement.put("দ্ম", "Ù");
	 arrayReplacement.put("দ্রু", "`ª“");

	 arrayReplacement.put("ধ্ব", "aŸ");
	 arrayReplacement.put("ধ্ম", "a¥");

	 arrayReplacement.put("ন্ট", "›U");
	 arrayReplacement.put("ন্ঠ", "Ú");
	 arrayReplacement.put("ন্ড", "Û");
	 arrayReplacement.put("ন্ত্র", "š¿");
	 arrayReplacement.put("ন্ত", "š—");
	 arrayReplacement.put("স্ত্র", "¯¿");
	 arrayReplacement.put("ত্র", "Î");
	 
	  arrayReplacement.put("ন্থ", "š’");
	  arrayReplacement.put("ন্দ", "›`");
	  arrayReplacement.put("ন্দ্ব", "›Ø");		
	  	 arrayReplacement.put("ন্ধ", "Ü");
	  	 arrayReplacement.put("ন্ন", "bœ");
	  	 arrayReplacement.put("ন্ব", "š^");
	  	 arrayReplacement.put("ন্ম", "b¥");
	  	 
	 
	 arrayReplacement.put("প্ট", "Þ");
	 arrayReplacement.put("প্ত", "ß");
	 arrayReplacement.put("প্ন", "cœ");
	 arrayReplacement.put("প্প", "à");
	 arrayReplacement.put("প্ল", "c\u00ad");
	 arrayReplacement.put("প্স", "á");
	 arrayReplacement.put("ফ্ল", "d¬");

	 arrayReplacement.put("ব্জ", "â");
	 arrayReplacement.put("ব্দ", "ã");
	 arrayReplacement.put("ব্ধ", "ä");
	 arrayReplacement.put("ব্ব", "eŸ");
	 arrayReplacement.put("ব্ল", "e¬");

	 arrayReplacement.put("ভ্র", "å");
	 arrayReplacement.put("ম্ন", "gœ");
	 arrayReplacement.put("ম্প", "¤ú");
	 arrayReplacement.put("ম্ফ", "ç");
	 arrayReplacement.put("ম্ব", "¤^");
	 arrayReplacement.put("ম্ভ", "¤¢");
	 arrayReplacement.put("ম্ভ্র", "¤£");
	 arrayReplacement.put("ম্ম", "¤§");
	 arrayReplacement.put("ম্ল", "¤\u00ad");

	 // ্র is put here and again in the later hasanta group; the later put overwrites this value
	 // while the entry keeps this earlier position.
	 arrayReplacement.put("্র", "ª");
	 arrayReplacement.put("রু", "i“");
	 arrayReplacement.put("রূ", "iƒ");

	 arrayReplacement.put("ল্ক", "é");
	 arrayReplacement.put("ল্গ", "ê");
	 arrayReplacement.put("ল্ট", "ë");
	 arrayReplacement.put("ল্ড", "ì");
	 arrayReplacement.put("ল্প", "í");
	 arrayReplacement.put("ল্ফ", "î");
	 arrayReplacement.put("ল্ব", "j¦");
	 arrayReplacement.put("ল্ম", "j¥");
	 arrayReplacement.put("ল্ল", "j\u00ad");

	 arrayReplacement.put("শু", "ï");
	 arrayReplacement.put("শ্চ", "ð");
	 arrayReplacement.put("শ্ন", "kœ");
	 arrayReplacement.put("শ্ব", "k¦");
	 arrayReplacement.put("শ্ম", "k¥");
	 arrayReplacement.put("শ্ল", "k\u00ad");

	 arrayReplacement.put("ষ্ক", "®‹");
	 arrayReplacement.put("ষ্ক্র", "®Œ");
	 arrayReplacement.put("ষ্ট", "ó");
	 arrayReplacement.put("ষ্ঠ", "ô");
	 arrayReplacement.put("ষ্ণ", "ò");
	 arrayReplacement.put("ষ্প", "®ú");
	 arrayReplacement.put("ষ্ফ", "õ");
	 arrayReplacement.put("ষ্ম", "®§");

	 arrayReplacement.put("স্ক", "¯‹");
	 arrayReplacement.put("স্ট", "÷");
	 arrayReplacement.put("স্খ", "ö");
	 arrayReplacement.put("স্ত", "¯—");
	 arrayReplacement.put("স্তু", "¯‘");
	 arrayReplacement.put("স্থ", "¯’");
	 arrayReplacement.put("স্ন", "mœ");
	 arrayReplacement.put("স্প", "¯ú");
	 arrayReplacement.put("স্ফ", "ù");
	 arrayReplacement.put("স্ব", "¯^");
	 arrayReplacement.put("স্ম", "¯§");
	 arrayReplacement.put("স্ল", "¯\u00ad");

	 arrayReplacement.put("হু", "û");
	 arrayReplacement.put("হ্ণ", "nè");
	 arrayReplacement.put("হ্ব", "nŸ");
	 arrayReplacement.put("হ্ন", "ý");
	 arrayReplacement.put("হ্ম", "þ");
	 arrayReplacement.put("হ্ল", "n¬");
	 arrayReplacement.put("হৃ", "ü");

	 // Reph entry; reorderBanglaVowels moves this pair behind the cluster it sits on, so in
	 // reordered text it follows those consonants.
	 arrayReplacement.put("র্", "©");
	 // Repeats the earlier ্র key, so this value wins, while iteration order stays where the key
	 // was first inserted.
	 arrayReplacement.put("্র", "«");
	 arrayReplacement.put("্য", "¨");
	 // Lone hasanta comes after every key that contains it.
	 arrayReplacement.put("্", "&");

	 // Independent vowels and consonant letters, one code point per key; only আ maps to two
	 // characters.
	 arrayReplacement.put("আ", "Av");
	 arrayReplacement.put("অ", "A");
	 arrayReplacement.put("ই", "B");
	 arrayReplacement.put("ঈ", "C");
	 arrayReplacement.put("উ", "D");
	 arrayReplacement.put("ঊ", "E");
	 arrayReplacement.put("ঋ", "F");
	 arrayReplacement.put("এ", "G");
	 arrayReplacement.put("ঐ", "H");
	 arrayReplacement.put("ও", "I");
	 arrayReplacement.put("ঔ", "J");
	 arrayReplacement.put("ক", "K");
	 arrayReplacement.put("খ", "L");
	 arrayReplacement.put("গ", "M");
	 arrayReplacement.put("ঘ", "N");
	 arrayReplacement.put("ঙ", "O");
	 arrayReplacement.put("চ", "P");
	 arrayReplacement.put("ছ", "Q");
	 arrayReplacement.put("জ", "R");
	 arrayReplacement.put("ঝ", "S");
	 arrayReplacement.put("ঞ", "T");
	 arrayReplacement.put("ট", "U");
	 arrayReplacement.put("ঠ", "V");
	 arrayReplacement.put("ড", "W");
	 arrayReplacement.put("ঢ", "X");
	 arrayReplacement.put("ণ", "Y");
	 arrayReplacement.put("ত", "Z");
	 arrayReplacement.put("থ", "_");
	 arrayReplacement.put("দ", "`");
	 arrayReplacement.put("ধ", "a");
	 arrayReplacement.put("ন", "b");
	 arrayReplacement.put("প", "c");
	 arrayReplacement.put("ফ", "d");
	 arrayReplacement.put("ব", "e");
	 arrayReplacement.put("ভ", "f");
	 arrayReplacement.put("ম", "g");
	 arrayReplacement.put("য", "h");
	 arrayReplacement.put("র", "i");
	 arrayReplacement.put("ল", "j");
	 arrayReplacement.put("শ", "k");
	 arrayReplacement.put("ষ", "l");
	 arrayReplacement.put("স", "m");
	 arrayReplacement.put("হ", "n");

	 // Escaped code points U+09DC, U+09DD and U+09DF are the nukta letters ড়, ঢ় and য়.
	 arrayReplacement.put("\u09dc", "o");
	 arrayReplacement.put("\u09dd", "p");
	 arrayReplacement.put("\u09df", "q");
	 arrayReplacement.put("ৎ", "r");

	 // Bengali digits map to the ASCII digit of the same value.
	 arrayReplacement.put("০", "0");
	 arrayReplacement.put("১", "1");
	 arrayReplacement.put("২", "2");
	 arrayReplacement.put("৩", "3");
	 arrayReplacement.put("৪", "4");
	 arrayReplacement.put("৫", "5");
	 arrayReplacement.put("৬", "6");
	 arrayReplacement.put("৭", "7");
	 arrayReplacement.put("৮", "8");
	 arrayReplacement.put("৯", "9");

	 // Dependent vowel signs; the pre-base ones (ি, ে, ৈ) are those reorderBanglaVowels has
	 // already moved in front of their cluster.
	 arrayReplacement.put("া", "v");
	 arrayReplacement.put("ি", "w");
	 arrayReplacement.put("ী", "x");
	 arrayReplacement.put("ু", "y");
	 arrayReplacement.put("ূ", "~");
	 arrayReplacement.put("ৃ", "…");

	 arrayReplacement.put("ে", "‡");
	 arrayReplacement.put("ৈ", "‰");
	 arrayReplacement.put("ৗ", "Š");
	 arrayReplacement.put("ং", "s");
	 arrayReplacement.put("ঃ", "t");
	 arrayReplacement.put("ঁ", "u");
	}
	
	// Moves pre-base vowel signs before their consonant cluster and reph (র্) after the cluster it sits on
	static String reorderBanglaVowels(String s)
	{
		// Marks the first position after the last rewritten span: a later vowel-sign walk may land
		// on it but never steps before it, so reordered text is not pulled into a new cluster.
		int lastSeenIndex = 0;
		// Both rewrites only permute characters and keep the length, so index stays aligned with
		// the text as s is reassigned.
		for (int index = 0; index < s.length(); index++)
		{
		
			// A pre-base sign at index 0 has nothing before it and is left in place.
			if (index > 0 && index < s.length() && isPreVowelSign(s.charAt(index)))
			{
				// i is how far back the sign moves: 1 for the consonant just before it, plus 2 for
				// each hasanta-and-consonant pair further back.
				int i = 1;

				// The walk stops at lastSeenIndex, so the first character of the string is never
				// passed over. For "ক্রি" the sign at 3 stops with i=3, which puts it before
				// "ক্র".
				while ((index - i) >= 0 && (index - i) > lastSeenIndex && isConsonant(s.charAt(index - i)))
				{
					// The loop condition keeps index-i above lastSeenIndex (at least 0), so
					// index-i-1 is never negative.
					if (isHasanta(s.charAt((index - i) - 1)))
					{
						i += 2;
					} else
					{
						break;
					}
				}
				// Puts the sign at index-i and shifts the cluster right by one into the sign's old
				// slot.
				s = s.substring(0, index - i) + s.charAt(index) + s.substring(index - i, index) + s.substring(index + 1, s.length());
				// Example "কিকি": the first sign gives "িককি" and sets this to 2; at index 3 the
				// walk cannot pass 2, so the result is "িকিক".
				lastSeenIndex=index+1;
			}
			else if (index < s.length() - 1 && isHasanta(s.charAt(index)) && s.charAt(index - 1) == 'র' && (index == 1 || !isHasanta(s.charAt(index - 2))))
			{
				// Reached for a hasanta after র that is not the last character, where র is not
				// itself preceded by hasanta (a reph rather than a conjunct's second half). i
				// measures the cluster after it, growing by 2 per consonant-plus-hasanta pair.
				int i = 1;
				// offset becomes 1 when the cluster's last consonant carries a pre-base sign; that
				// sign is then moved in front of the cluster too.
				int offset = 0;
				while (true)
				{
					try
					{
						if (index + i < s.length() && isConsonant(s.charAt(index + i)) && index + i + 1 < s.length() && isHasanta(s.charAt(index + i + 1)))
						{
							i = i + 2;
						}
						else if (index + i < s.length() && isConsonant(s.charAt(index + i)) && index + i + 1 < s.length() && isPreVowelSign(s.charAt(index + i + 1)))
						{
							// The sign is still after its consonant, because the first branch only
							// reaches it at a later index, which this branch skips past.
							offset = 1;
							break;
						}
						else
						{
							break;
						}
					}
					catch (StringIndexOutOfBoundsException e)
					{
						continue;
					}
				}
				// For "র্কি" at index 1 the loop leaves i=1, offset=1, and the pieces join as ি +
				// ক + র্, giving "িকর্"; for "র্ক" (offset 0) the result is "কর্".
				s = s.substring(0, index - 1) + s.substring(index + i + 1, index + i + offset + 1) + s.substring(index + 1, index + i + 1) + s.charAt(index - 1) + s.charAt(index) + s.substring(index + i + offset + 1, s.length());

				// Skips the rewritten span so the moved reph and any moved sign are not handled
				// again; the loop increment then steps one further.
				index += i + offset;
				// Keeps later vowel-sign walks from reaching back into this span.
				lastSeenIndex=index+1;
			}

		}
		return s;
	}

	/**
	 * Tests for the hasanta (virama), the sign that joins consonants into the clusters both
	 * reordering branches walk.
	 */
	static boolean isHasanta(char c)
	{
		return c == '্';//2509
	}

	/**
	 * The vowel signs drawn to the left of their consonant, which the first reordering branch
	 * moves.
	 */
	static boolean isPreVowelSign(char c)
	{
		return c == 'ি' || c == 'ৈ' || c == 'ে';
	}

	/**
	 * Returns s unchanged; it neither calls reorderBanglaVowels nor consults arrayReplacement.
	 */
	public static String formatBangla(String s)
	{
		return s;
	}

	/**
	 * Besides consonant letters, it also accepts য় (U+09DF), ং, ঃ, ঁ and ৎ, so both reordering
	 * walks treat these as cluster members.
	 */
	static boolean isConsonant(char c)
	{
		return c == 'ক' || c == 'খ' || c == 'গ' || c == 'ঘ' || c == 'ঙ' || c == 'চ' || c == 'ছ' || c == 'জ' || c == 'ঝ' || c == 'ঞ' || c == 'ট' || c == 'ঠ' || c == 'ড' || c == 'ঢ' || c == 'ণ' || c == 'ত' || c == 'থ' || c == 'দ' || c == 'ধ' || c == 'ন' || c == 'প' || c == 'ফ' || c == 'ব' || c == 'ভ' || c == 'ম' || c == 'শ' || c == 'ষ' || c == 'স' || c == 'হ' || c == 'য' || c == 'র' || c == 'ল' || c == '\u09df' || c == 'ং' || c == 'ঃ' || c == 'ঁ' || c == 'ৎ';
	}

}
