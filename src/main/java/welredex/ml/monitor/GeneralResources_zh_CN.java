/*
 * Supplies the display texts for the monitor as a fixed table of rows, each a two-element array
 * with a two-digit string key first and its text second, exposed through getContents. The keys are
 * plain strings, not numbers, and the rows are not in key order, so position in the table carries
 * no meaning. Several texts are patterns with numbered placeholders such as {0} and {1} that the
 * caller fills in; for example, key "25" is just "{0}:{1}", and key "41" wraps its placeholder in
 * doubled single quotes. Some texts embed newline characters, so they span several lines when
 * shown, and key "42" holds a command-line usage text that lists the -u, -p, -x and -o options.
 * Other code asks for entries by key and resource name; for instance, MLLogFile requests key "31"
 * from the "GeneralResources" resources when reading a log throws an IOException. The last five
 * keys, "64" to "68", hold the short time-unit labels "ms", "s", "m", "h" and "d", while the other
 * texts are written as Unicode escapes.
 */
package welredex.ml.monitor;

/**
 * Language-specific constants.
 */

public class GeneralResources_zh_CN extends Resources implements IGeneralResources {

    // Static member data -----------------------------------------------------

    static final Object[][] _contents = {
        { "01", "MobiLink \u76D1\u63A7\u5668" },
        { "37", "{0} - MobiLink \u76D1\u63A7\u5668" },
        { "69",
                "\u8FD9\u662F MobiLink \u76D1\u63A7\u5668\u7684\u4E3B\u7A97\u53E3\u3002" },
        { "02", "\u6821\u9A8C\u4E0A\u8F7D" },
        { "03", "\u9884\u88C5\u8F7D\u4E0A\u8F7D" },        
        { "44", "\u5F00\u59CB\u540C\u6B65" },
        { "45", "\u4E0A\u8F7D" },
        { "04", "\u4E0B\u8F7D" },
        { "36", "\u51C6\u5907\u4E0B\u8F7D" },
        { "05", "\u7ED3\u675F\u540C\u6B65" },
        { "12", "\u786E\u5B9A" },
        { "14", "\u5904\u7406\u60A8\u7684\u8F93\u5165\u5E76\u6267\u884C\u7F3A\u7701\u64CD\u4F5C\uFF0C\u4F8B\u5982\u5173\u95ED\u5BF9\u8BDD\u6846" },
        { "15", "\u53D6\u6D88" },
        { "17", "\u53D6\u6D88\u5F53\u524D\u64CD\u4F5C\u5E76\u5173\u95ED\u5BF9\u8BDD\u6846" },
        { "21", "\u5E94\u7528(A)" },
        { "22", "A-Apply" },
        { "23", "\u5904\u7406\u60A8\u7684\u8F93\u5165\u4F46\u4E0D\u5173\u95ED\u5BF9\u8BDD\u6846" },
        { "18", "\u5E2E\u52A9" },
        { "20", "\u663E\u793A\u6B64\u5BF9\u8BDD\u6846\u7684\u8054\u673A\u5E2E\u52A9" },
        { "06", "\u5DE5\u4F5C\u7EBF\u7A0B" },
        { "62", "\u7528\u6237" },
        { "63", "\u7248\u672C" },
        { "11", "\u5F00\u59CB\u65F6\u95F4" },
        { "61", "\u6301\u7EED\u65F6\u95F4" },
        { "07", "\u6821\u9A8C" },
        { "08", "\u9884\u88C5\u8F7D" },
        { "46", "\u5F00\u59CB" },
        { "47", "\u4E0A\u8F7D" },
        { "48", "\u4E0B\u8F7D\u51C6\u5907" },
        { "09", "\u4E0B\u8F7D" },
        { "10", "\u7ED3\u675F" },
        { "24", "{0} \u5929\uff0c{1}" },
        { "25", "{0}:{1}" },
        { "27", "MobiLink \u76D1\u63A7\u5668\u9519\u8BEF" },
        { "76", "\u8BF7\u5411 Acme Data \u62A5\u544A\u6B64\u4FE1\u606F\u3002" },
        { "28", "\u9017\u53F7\u5206\u9694\u7684\u503C" },
        { "49", "MobiLink \u76D1\u63A7\u5668\u6587\u4EF6" },
        { "38", "\u6709\u9519\u8BEF" },
        { "40", "MobiLink \u65E5\u5FD7\u4E00\u89C8" },
        { "77", "MobiLink \u76D1\u63A7\u5668" },
        { "78",
                "Adaptive Server Anywhere MobiLink \u76D1\u63A7\u5668\u7248\u672C {0}\uff0c\u5185\u90E8\u7248\u672C {1}" },
        { "79",
              "Copyright (c) 2001-2004, Acme Data, Ltd.\n"
            + "\u4FDD\u7559\u6240\u6709\u6743\u5229\u3002\u4FDD\u7559\u6240\u6709\u672A\u516C\u5F00\u7684\u6743\u5229\u3002This software contains\n"
            + "confidential and trade secret information of Acme Data, Ltd. Use, duplication\n"
            + "or disclosure of the software and documentation by the U.S. Government is subject to\n"
            + "restrictions set forth in a license agreement between the Government and Acme\n"
            + "Data, Ltd. or other written agreement specifying the Government's rights to use\n"
            + "the software and any applicable FAR provisions, for example, FAR 52.227-19.\n"
            + "\n"
            + "This product includes code licensed from RSA Security, Inc. Some portions licensed from\n"
            + "IBM are available at http://oss.software.ibm.com/icu4j/.\n"
            + "\n"
            + "Acme Data, Ltd., 100 Example Road, Springfield, CA 00000, USA" },
        { "29", "\u65E0\u6CD5\u8BBF\u95EE\u6587\u4EF6 {0}\u3002" },
        { "51", "\u8BBF\u95EE\u6587\u4EF6 {0} \u65F6\u8FDD\u53CD\u4E86\u5B89\u5168\u89C4\u5219\u3002" },
        { "50", "\u5199\u5165\u6587\u4EF6\u65F6\u51FA\u9519\u3002" },
        { "30",
                "\u65E0\u6CD5\u8BC6\u522B\u8F93\u5165\u6587\u4EF6\u7684\u683C\u5F0F\u3002\u65E0\u6CD5\u88C5\u8F7D\u6587\u4EF6\u3002" },
        { "31", "\u8BFB\u53D6\u6587\u4EF6\u65F6\u51FA\u9519\u3002" },
        { "32",
                "\u884C {1} \u7684\u6807\u8BC6\u7B26\u53F7 {0} \u662F\u610F\u5916\u7C7B\u578B\u3002\u65E0\u6CD5\u8BFB\u53D6\u6587\u4EF6\u3002" },
        { "33",
                "\u65E0\u6CD5\u5C06\u5B57\u7B26\u4E32\u201C{0}\u201D\u8F6C\u6362\u4E3A\u65E5\u671F\u3002" },
        { "52",
                "\u5F53\u524D\u7684\u540C\u6B65\u6570\u636E\u4E0D\u8DB3\u4EE5\u4FDD\u5B58\u4E3A\u9009\u5B9A\u7684\u683C\u5F0F\u3002" },
        { "58",
                "\u8BE5\u7248\u672C\u7684 MobiLink \u76D1\u63A7\u5668\u4E0E MobiLink \u670D\u52A1\u5668\u7684\u7248\u672C\u4E0D\u517C\u5BB9\u3002" },
        { "59",
                "\u6587\u4EF6\u7248\u672C\u4E0E\u8BE5\u7248\u672C\u7684 MobiLink \u76D1\u63A7\u5668\u4E0D\u517C\u5BB9\u3002" },
        { "60", "\u65E0\u6548\u7684\u6587\u4EF6\u683C\u5F0F (*.{0})" },
        { "34", "\u8BFB\u53D6\u6587\u4EF6\u65F6\u51FA\u73B0\u610F\u5916\u9519\u8BEF\u3002\n(\u4F8B\u5916: {0})" },
        { "35",
                "\u8BFB\u53D6\u8FDE\u63A5\u65F6\u51FA\u73B0\u610F\u5916\u9519\u8BEF\u3002\n(\u4F8B\u5916: {0})" },
        { "70", "\u65E0\u6CD5\u521B\u5EFA\u901A\u4FE1\u6D41\u3002" },
        { "71", "\u65E0\u6CD5\u6253\u5F00\u8FDE\u63A5\u3002" },
        { "80", "\u5BFC\u51FA\u5230\u6570\u636E\u5E93\u65F6\u51FA\u73B0\u9519\u8BEF:\n {0}" },
        { "72", "\u521D\u59CB\u5316\u8FDE\u63A5\u65F6\u51FA\u9519\u3002" },
        { "73", "\u60A8\u5C1A\u672A\u4FDD\u5B58\u5F53\u524D\u7684\u540C\u6B65\u6570\u636E\uff0c\u5982\u679C\u7EE7\u7EED\uff0c\u6570\u636E\u5C06\u4F1A\u4E22\u5931\u3002\u662F\u5426\u4ECD\u8981\u7EE7\u7EED\uff1F" },
        { "74", "{0} \u5DF2\u5B58\u5728\u3002\u662F\u5426\u66FF\u6362\u5B83\uff1F" },
        { "81", "\u6B63\u5728\u8FDE\u63A5\u6570\u636E\u5E93..." },
        { "82", "\u6B63\u5728\u8FDE\u63A5 MobiLink \u670D\u52A1\u5668..." },
        { "83", "\u6570\u636E\u5E93\u4E2D\u7684\u8868 \"{0}\" \u6240\u5177\u6709\u7684\u6A21\u5F0F\u4E0E MobiLink \u76D1\u63A7\u5668\u4E0D\u517C\u5BB9\u3002" },
        { "84", "\u6240\u9009\u7684\u6570\u636E\u6E90\u4E0D\u652F\u6301\u8FDB\u884C\u5BFC\u51FA\u6240\u9700\u7684\u6570\u636E\u7C7B\u578B\u3002" },        
        { "85", "\u6240\u9009\u7684\u6570\u636E\u6E90\u4E0D\u652F\u6301\u67D0\u4E9B\u5BFC\u51FA\u529F\u80FD\uff0c\u56E0\u6B64\u6B63\u5728\u5C1D\u8BD5\u8FDB\u884C\u7B80\u5316\u7684\u5BFC\u51FA\u3002" },
        { "86", "\u9700\u8981\u4F7F\u7528\u5E26\u5F15\u53F7\u7684\u6807\u8BC6\u7B26\uff0c\u5E76\u4E14\u5B83\u4EEC\u4E0D\u53D7\u6570\u636E\u6E90\u652F\u6301\u3002\u5728\u5BFC\u51FA\u4E4B\u524D\uff0c\u8BF7\u5C1D\u8BD5\u5728\u6570\u636E\u6E90\u5C5E\u6027\u4E2D\u542F\u7528\u5B83\u4EEC\u3002" },
        { "75", "(\u672A\u77E5)" },
        { "53", "\u5DF2\u542F\u52A8" },
        { "54", "\u5DF2\u505C\u6B62" },
        { "55", "\u5DF2\u6682\u505C" },
        { "56", "\u662F" },
        { "57", "\u5426" },
        { "41", "''{0}'' \u9644\u8FD1\u7684\u547D\u4EE4\u65E0\u6CD5\u8BC6\u522B\u3002\n\n" },
        { "42",
                "\u7528\u6CD5:\n  dbmlmon [{ \u8FDE\u63A5\u9009\u9879 | \u8F93\u5165\u6587\u4EF6 | -?}]\n\u8FDE\u63A5\u9009\u9879:\n  -u \u7528\u6237\n  -p \u53E3\u4EE4\n  -x {tcpip|http|https}[(\u5173\u952E\u5B57=\u503C;...)]\n       \u5173\u952E\u5B57\u5305\u62EC\u4E3B\u673A\u3001\u7AEF\u53E3\n  -o \u8F93\u51FA\u6587\u4EF6.{mlm|csv}\n       \u8BF7\u5728\u8FDE\u63A5\u7ED3\u675F\u65F6\u5173\u95ED\u76D1\u63A7\u5668\uFF0C\u5E76\u4F7F\u7528\u6269\u5C55\u683C\u5F0F\u5C06\u4F1A\u8BDD\u4FDD\u5B58\u5230\n       \u8F93\u51FA\u6587\u4EF6\n  \u6CE8\u610F: \u9700\u8981\u6709 -u \u548C -x \u624D\u80FD\u8FDE\u63A5" },
        { "43",
                "\u5FC5\u987B\u540C\u65F6\u63D0\u4F9B -u \u548C -x \u9009\u9879\uFF0C\u4F46\u4E0D\u63D0\u4F9B\u8F93\u5165\u6587\u4EF6\uFF0C\n\u4EE5\u8FDE\u63A5\u5230 MobiLink \u670D\u52A1\u5668\u3002\n\n" },
        { "64", "ms" },
        { "65", "s" },
        { "66", "m" },
        { "67", "h" },
        { "68", "d" },
    };

    /**
     * Returns the static _contents array itself, not a copy, so every instance of this class hands
     * out the same row objects, and any change a caller makes to a row is seen by every later
     * caller. The table is built once, when the class is initialized, and each key appears in
     * exactly one row. Because the rows follow no key order, a caller looking for one message has
     * to match it by key, not by index.
     */
    public Object[][] getContents() {
        return _contents;
    }
}
