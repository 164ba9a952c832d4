/*
 * Maps a day given as text to a small whole number. A fixed list of year-month-day strings is
 * paired by position with a list of numeric strings, and a day found in the first list returns its
 * partner. The constructor fills both lists once per instance and no method changes them
 * afterwards, so the pairing depends on both lists keeping the same length and order. For a day
 * not in the list, getDay falls back to the last character of the second whitespace-separated
 * token, returning 2 for 六, 1 for 日 and 0 otherwise. Lookup is a linear scan that logs each
 * comparison.
 */
package com.peldeno.utils;

import android.util.Log;

import java.util.ArrayList;

public class GetTiaoZhengtianshu {
    /**
     * 存储节假日特殊情况
     */
    private  ArrayList<String> riqi=new ArrayList<String>();
    /**
     * Holds numeric strings paired by index with riqi. It stays null until the constructor assigns
     * it after every riqi entry has been added, and getDay parses the entry at the matched index.
     */
    private  ArrayList<String> tianshu;
    /**
     * Field initialisation runs before this body, so riqi already exists when the adds below run.
     * Inserting or removing a riqi entry shifts every later index, so the same position in tianshu
     * must change too, or later days return their neighbour's number.
     */
    public GetTiaoZhengtianshu()
    {
        //调整天数记录

        //12月
        riqi.add("2021-12-4");
        riqi.add("2021-12-5");
        riqi.add("2021-12-11");
        riqi.add("2021-12-12");
        riqi.add("2021-12-18");
        riqi.add("2021-12-19");
        riqi.add("2021-12-25");
        riqi.add("2021-12-26");

        //1月
        riqi.add("2022-1-1");

        riqi.add("2022-1-2");

        riqi.add("2022-1-3");
        riqi.add("2022-1-8");
        riqi.add("2022-1-9");
        riqi.add("2022-1-15");
        riqi.add("2022-1-16");
        riqi.add("2022-1-22");
        riqi.add("2022-1-23");
        riqi.add("2022-1-29");
        riqi.add("2022-1-30");
        riqi.add("2022-1-31");
        riqi.add("2022-2-1");
        riqi.add("2022-2-2");

        // Indices 22 to 25.
        riqi.add("2022-2-3");
        riqi.add("2022-2-4");
        riqi.add("2022-2-5");
        riqi.add("2022-2-6");



        // Indices 26 to 31.
        riqi.add("2022-2-12");
        riqi.add("2022-2-13");
        riqi.add("2022-2-19");
        riqi.add("2022-2-20");
        riqi.add("2022-2-26");
        riqi.add("2022-2-27");

        // Indices 32 to 39.
        riqi.add("2022-3-5");
        riqi.add("2022-3-6");
        riqi.add("2022-3-12");
        riqi.add("2022-3-13");
        riqi.add("2022-3-19");
        riqi.add("2022-3-20");
        riqi.add("2022-3-26");
        riqi.add("2022-3-27");

        // Index 40 starts here. Its tianshu partner is 0, so this day yields 0 whatever weekday
        // character follows it.
        riqi.add("2022-4-2");
        riqi.add("2022-4-3");
        riqi.add("2022-4-4");
        riqi.add("2022-4-5");
        riqi.add("2022-4-9");
        riqi.add("2022-4-10");
        riqi.add("2022-4-16");
        riqi.add("2022-4-17");
        riqi.add("2022-4-23");
        riqi.add("2022-4-24");
        riqi.add("2022-4-30");

        // Indices 51 to 62.
        riqi.add("2022-5-1");
        riqi.add("2022-5-2");
        riqi.add("2022-5-3");
        riqi.add("2022-5-4");
        riqi.add("2022-5-7");
        riqi.add("2022-5-8");
        riqi.add("2022-5-14");
        riqi.add("2022-5-15");
        riqi.add("2022-5-21");
        riqi.add("2022-5-22");
        riqi.add("2022-5-28");
        riqi.add("2022-5-29");

        // Indices 63 to 71.
        riqi.add("2022-6-3");
        riqi.add("2022-6-4");
        riqi.add("2022-6-5");
        riqi.add("2022-6-11");
        riqi.add("2022-6-12");
        riqi.add("2022-6-18");
        riqi.add("2022-6-19");
        riqi.add("2022-6-25");
        riqi.add("2022-6-26");

        // Indices 72 to 81.
        riqi.add("2022-7-2");
        riqi.add("2022-7-3");
        riqi.add("2022-7-9");
        riqi.add("2022-7-10");
        riqi.add("2022-7-16");
        riqi.add("2022-7-17");
        riqi.add("2022-7-23");
        riqi.add("2022-7-24");
        riqi.add("2022-7-30");
        riqi.add("2022-7-31");


        // Indices 82 to 89 span this group and the next.
        riqi.add("2022-8-6");
        riqi.add("2022-8-7");
        riqi.add("2022-8-13");
        riqi.add("2022-8-14");

        riqi.add("2022-8-20");
        riqi.add("2022-8-21");
        riqi.add("2022-8-27");
        riqi.add("2022-8-28");

        // Indices 90 to 98.
        riqi.add("2022-9-3");
        riqi.add("2022-9-4");
        riqi.add("2022-9-10");
        riqi.add("2022-9-11");
        riqi.add("2022-9-12");
        riqi.add("2022-9-17");
        riqi.add("2022-9-18");
        riqi.add("2022-9-24");
        riqi.add("2022-9-25");

        // Indices 99 to 113. Index 99 pairs with 7, the first value of the matching tianshu run.
        riqi.add("2022-10-1");
        riqi.add("2022-10-2");
        riqi.add("2022-10-3");
        riqi.add("2022-10-4");
        riqi.add("2022-10-5");
        riqi.add("2022-10-6");
        riqi.add("2022-10-7");
        riqi.add("2022-10-8");
        riqi.add("2022-10-9");
        riqi.add("2022-10-15");
        riqi.add("2022-10-16");
        riqi.add("2022-10-22");
        riqi.add("2022-10-23");
        riqi.add("2022-10-29");
        riqi.add("2022-10-30");


        // Indices 114 to 121.
        riqi.add("2022-11-5");
        riqi.add("2022-11-6");
        riqi.add("2022-11-12");
        riqi.add("2022-11-13");
        riqi.add("2022-11-19");
        riqi.add("2022-11-20");
        riqi.add("2022-11-26");
        riqi.add("2022-11-27");


        // Indices 122 to 130.
        riqi.add("2022-12-3");
        riqi.add("2022-12-4");
        riqi.add("2022-12-10");
        riqi.add("2022-12-11");
        riqi.add("2022-12-17");
        riqi.add("2022-12-18");
        riqi.add("2022-12-24");
        riqi.add("2022-12-25");
        riqi.add("2022-12-31");

        //1月
        riqi.add("2023-1-1");

        riqi.add("2023-1-2");

        riqi.add("2023-1-7");
        riqi.add("2023-1-8");
        riqi.add("2023-1-14");
        riqi.add("2023-1-15");
        riqi.add("2023-1-21");
        riqi.add("2023-1-22");

        // Indices 139 to 145 end that pairing.
        riqi.add("2023-1-23");
        riqi.add("2023-1-24");
        riqi.add("2023-1-25");
        riqi.add("2023-1-26");
        riqi.add("2023-1-27");
        riqi.add("2023-1-28");
        riqi.add("2023-1-29");


        // Indices 146 to 153 cover this group and the next two entries.
        riqi.add("2023-2-4");
        riqi.add("2023-2-5");
        riqi.add("2023-2-11");
        riqi.add("2023-2-12");
        riqi.add("2023-2-18");
        riqi.add("2023-2-19");

        riqi.add("2023-2-25");
        riqi.add("2023-2-26");

        // Indices 154 to 161.
        riqi.add("2023-3-4");
        riqi.add("2023-3-5");
        riqi.add("2023-3-11");
        riqi.add("2023-3-12");
        riqi.add("2023-3-18");
        riqi.add("2023-3-19");
        riqi.add("2023-3-25");
        riqi.add("2023-3-26");

        // Indices 162 to 172.
        riqi.add("2023-4-1");
        riqi.add("2023-4-2");
        riqi.add("2023-4-5");
        riqi.add("2023-4-8");
        riqi.add("2023-4-9");
        riqi.add("2023-4-15");
        riqi.add("2023-4-16");
        riqi.add("2023-4-22");
        riqi.add("2023-4-23");
        riqi.add("2023-4-29");
        riqi.add("2023-4-30");



        // Indices 173 to 183.
        riqi.add("2023-5-1");
        riqi.add("2023-5-2");
        riqi.add("2023-5-3");
        riqi.add("2023-5-6");
        riqi.add("2023-5-7");
        riqi.add("2023-5-13");
        riqi.add("2023-5-14");
        riqi.add("2023-5-20");
        riqi.add("2023-5-21");
        riqi.add("2023-5-27");
        riqi.add("2023-5-28");

        // Indices 184 to 191. The tianshu group holding these positions also takes indices 192 and
        // 193.
        riqi.add("2023-6-3");
        riqi.add("2023-6-4");
        riqi.add("2023-6-10");
        riqi.add("2023-6-11");
        riqi.add("2023-6-17");
        riqi.add("2023-6-18");
        riqi.add("2023-6-22");
        riqi.add("2023-6-23");

        // Indices 192 to 221 run without breaks, and the last two pair with tianshu values 8 and
        // 7.
        riqi.add("2023-6-24");
        riqi.add("2023-6-25");
        riqi.add("2023-7-1");
        riqi.add("2023-7-2");
        riqi.add("2023-7-8");
        riqi.add("2023-7-9");
        riqi.add("2023-7-15");
        riqi.add("2023-7-16");
        riqi.add("2023-7-22");
        riqi.add("2023-7-23");
        riqi.add("2023-7-29");
        riqi.add("2023-7-30");
        riqi.add("2023-8-5");
        riqi.add("2023-8-6");
        riqi.add("2023-8-12");
        riqi.add("2023-8-13");
        riqi.add("2023-8-19");
        riqi.add("2023-8-20");
        riqi.add("2023-8-26");
        riqi.add("2023-8-27");
        riqi.add("2023-9-2");
        riqi.add("2023-9-3");
        riqi.add("2023-9-9");
        riqi.add("2023-9-10");
        riqi.add("2023-9-16");
        riqi.add("2023-9-17");
        riqi.add("2023-9-23");
        riqi.add("2023-9-24");
        riqi.add("2023-9-29");
        riqi.add("2023-9-30");

        // Indices 222 to 253 end the list. Any first token not listed, such as one from a later
        // year or with zero-padded fields, falls through to the weekday fallback.
        riqi.add("2023-10-1");
        riqi.add("2023-10-2");
        riqi.add("2023-10-3");
        riqi.add("2023-10-4");
        riqi.add("2023-10-5");
        riqi.add("2023-10-6");
        riqi.add("2023-10-7");
        riqi.add("2023-10-8");
        riqi.add("2023-10-14");
        riqi.add("2023-10-15");
        riqi.add("2023-10-21");
        riqi.add("2023-10-22");
        riqi.add("2023-10-28");
        riqi.add("2023-10-29");
        riqi.add("2023-11-4");
        riqi.add("2023-11-5");
        riqi.add("2023-11-11");
        riqi.add("2023-11-12");
        riqi.add("2023-11-18");
        riqi.add("2023-11-19");
        riqi.add("2023-11-25");
        riqi.add("2023-11-26");
        riqi.add("2023-12-2");
        riqi.add("2023-12-3");
        riqi.add("2023-12-9");
        riqi.add("2023-12-10");
        riqi.add("2023-12-16");
        riqi.add("2023-12-17");
        riqi.add("2023-12-23");
        riqi.add("2023-12-24");
        riqi.add("2023-12-30");
        riqi.add("2023-12-31");

        //与riqi按下标一一对应的调整天数
        tianshu=new ArrayList<String>();
        // These are indices 0 to 7. Groups separated by blank lines here do not always match
        // riqi's groups, so pair entries by counting positions, not groups.
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");

        // Indices 8 to 19. The entries at 17 and 18 are 0, so those two riqi days return 0 even
        // when the second token ends in 六 or 日.
        tianshu.add("3");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("0");
        tianshu.add("0");
        tianshu.add("7");

        // Indices 20 to 31.
        tianshu.add("6");
        tianshu.add("5");
        tianshu.add("4");
        tianshu.add("3");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");

        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");

        // Indices 40 to 50.
        tianshu.add("0");
        tianshu.add("3");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("1");
        tianshu.add("0");
        tianshu.add("5");

        tianshu.add("4");
        tianshu.add("3");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("0");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");

        tianshu.add("3");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");

        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");

        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");

        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("3");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");

        // Indices 99 to 113.
        tianshu.add("7");
        tianshu.add("6");
        tianshu.add("5");
        tianshu.add("4");
        tianshu.add("3");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("0");
        tianshu.add("0");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");

        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");

        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("3");

        // Indices 131 to 145.
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("7");
        tianshu.add("6");
        tianshu.add("5");
        tianshu.add("4");
        tianshu.add("3");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("0");
        tianshu.add("0");

        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");

        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");

        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("1");
        tianshu.add("0");
        tianshu.add("5");
        tianshu.add("4");

        tianshu.add("3");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("0");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");

        // Indices 184 to 193, spanning two riqi groups.
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("3");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("0");

        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");

        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");

        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        // Indices 220 and 221, paired with the last two riqi entries before index 222.
        tianshu.add("8");
        tianshu.add("7");

        tianshu.add("6");
        tianshu.add("5");
        tianshu.add("4");
        tianshu.add("3");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("0");
        tianshu.add("0");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");

        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");

        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("2");
        tianshu.add("1");
        tianshu.add("3");
        // Index 253 is the final entry and pairs with riqi's last entry. Both lists end at the
        // same position, so every riqi index has a partner.
        tianshu.add("2");
    }



    /**
     * Splits s on whitespace. The first token is compared verbatim against riqi, and the last
     * character of the second token is the fallback key. s needs at least two tokens and no
     * leading whitespace, which would make the first token empty. For example, an unlisted first
     * token followed by a token ending in 六 returns 2, one ending in 日 returns 1, and anything
     * else returns 0.
     */
    public int getDay(String s)
    {
        // Starts at 0 so that the fallback's else branch and an empty liuri both end at 0.
        int tian=0;
        // 1 means no riqi entry matched, and 2 means one did. Only the fallback check reads it.
        int flag=1;
        // One or more spaces, tabs or newlines count as a single separator, so a double space
        // still yields exactly two tokens.
        String delimeter = "\\s+";

        //Please note that, whitesapce is used as seperator.
        String[] array = s.split(delimeter);
        Log.i("wwwsd",array[0]);

        // Throws ArrayIndexOutOfBoundsException when s has fewer than two tokens, before any
        // lookup happens.
        Log.i("wwwsd",array[1]);
        // Stays empty when the second token is empty, and the fallback then returns 0.
        String liuri="";
        // Guards substring, because an empty token would give index -1 and throw
        // StringIndexOutOfBoundsException.
        if(! array[1].equals(""))
        {
            // Only the last character counts, so both 星期六 and 周六 give 六.
            liuri=array[1].substring(array[1].length()-1);
            Log.i("wwwsd",liuri);
        }
        String rizi;
        rizi=array[0].trim();
        Log.i("wwwsd","rizi="+rizi);
        Log.i("wwwsd","liuri="+liuri);
        // Linear scan over every entry, logging two lines per comparison until a match or the end
        // of the list.
        for(int i = 0; i< riqi.size(); i++)
        {
            // A match needs identical text, including month and day written without leading zeros
            // as stored.
            String tmp=riqi.get(i);
            Log.i("wwwsd","rizi="+rizi);
            Log.i("wwwsd","tmp="+tmp);
            //如果日子相等,那么天数就等于此时的tian
            if(rizi.equals(tmp))
            {
                // Parses the numeric string at the same index. It throws NumberFormatException for
                // non-digit text, and IndexOutOfBoundsException if tianshu were shorter than riqi.
                tian= Integer.valueOf(tianshu.get(i));
                Log.i("wwwsd","rizi="+tmp);
                Log.i("wwwsd","tian="+tian);
                // Marks the hit so that the fallback below cannot overwrite the listed value.
                flag=2;
                // Stops at the first match, so if a day were listed twice, only its earlier
                // position would count.
                break;
            }

        }
        //不存在的时候
        if(flag==1)
        {
            // Runs only when no entry matched. A listed day keeps its tianshu value, even 0,
            // whatever character ends the second token.
            if(liuri.equals("六"))
                tian=2;
            else if(liuri.equals("日"))
                tian=1;
            else tian=0;
        }

        // A matched day returns its tianshu number. Otherwise the result is 2, 1 or 0 from the
        // weekday character.
        return tian;
    }
}
