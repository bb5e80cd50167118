/*
 * Supplies the Japanese text for the Mobile Link Monitor user interface as a fixed table of key
 * and text pairs, where each key is a two-digit numeric string and the text is what the interface
 * shows for it. The table is built once as a static field when the class is initialized, and
 * getContents hands out that same table on every call. Entries cover window titles,
 * synchronization phase names, button labels and their tooltips, column headings, time-unit words,
 * status words, file and connection error messages, and command-line usage text. Many texts carry
 * numbered markers such as {0} and {1} for values the caller fills in; for example, key 37 puts a
 * name in front of the product name in the window title.
 */
package welredex.ml.monitor;

/**
 * Japanese resources for Mobile Link Monitor
 */
public class GeneralResources_ja extends Resources implements IGeneralResources{
    /** {@inheritDoc} */
    public Object[][] getContents() {
        // Returns the static table itself rather than a copy, so a caller that writes into a row
        // changes that text for every later lookup in the process. Each row holds exactly two
        // elements, the key first and the text second. The rows are not in key order. The keys run
        // from 01 to 86, with 13, 16, 19, 26 and 39 unused, and each key appears only once, so no
        // row is hidden by a later row with the same key. Several texts span more than one line
        // through embedded newline characters, such as the usage text under key 42.
        return _contents;
    }

    /** Contents */
    static final Object[][] _contents = {
        { "01", "Mobile Link モニタ" },
        { "37", "{0} - Mobile Link モニタ" },
        { "69", "これは Mobile Link モニタのメイン・ウィンドウです。" },
        { "02", "アップロードの検証" },
        { "03", "アップロードのプリロード" },
        { "44", "同期の開始" },
        { "45", "アップロード" },
        { "04", "ダウンロード" },
        { "36", "ダウンロードの準備" },
        { "05", "同期の終了" },
        
        //Button and Menu options
        { "12", "OK" },
        { "14", "入力内容を処理し、ダイアログを閉じるなどデフォルトのアクションを行う" },
        { "15", "キャンセル" },
        { "17", "現在の処理を取り消し、ダイアログを閉じる" },
        { "21", "適用(A)" },
        { "22", "A-Apply" },
        { "23", "ダイアログを閉じないで入力内容を処理する" },
        { "18", "ヘルプ" },
        { "20", "このダイアログのオンライン・ヘルプを表示する" },
        
        { "06", "ワーカ" },
        { "62", "ユーザ" },
        { "63", "バージョン" },
        { "11", "開始時刻" },
        { "61", "期間" },
        { "07", "検証" },
        
        { "47", "アップロード" },
        { "08", "プリロード" },
        { "46", "開始" },
        { "09", "ダウンロード" },
        { "48", "P.F.D." },
        { "10", "終了" },
        
        { "24", "{0} 日、{1}" },
        { "25", "{0}:{1}" },
        
        { "27", "Mobile Link モニタのエラー" },
        { "76", "この情報を welreDex Solutions に報告してください。" },
        { "28", "カンマで区切られた値" },
        { "49", "Mobile Link モニタのファイル" },
        { "38", "エラーがありました" },
        
        { "40", "Mobile Link ログの概要" },
        { "77", "Mobile Link モニタ" },
        { "78", "Adaptive Server Anywhere Mobile Link モニタ バージョン {0}, ビルド {1}" },
        { "79", "Copyright © 2001-2004, welreDex Solutions, Inc.\n" +
                   "All rights reserved.All unpublished rights reserved.This software contains\n"+
                   "confidential and trade secret information of welreDex Solutions, Inc. Use, duplication\n"+
                   "or disclosure of the software and documentation by the U.S. Government is subject to\n" +
                   "restrictions set forth in a license agreement between the Government and welreDex\n" +
                   "Solutions, Inc. or other written agreement specifying the Government's rights to use\n" +
                   "the software and any applicable FAR provisions, for example, FAR 52.227-19.\n" +
                   "\n" +
                   "This product includes code licensed from RSA Security, Inc.  Some portions licensed from\n" +
                   "IBM are available at http://oss.software.ibm.com/icu4j/.\n" +
                   "\n" +
                   "welreDex Solutions, Inc., 100 Example Street, Exampletown, CA 00000, USA" },
        
        { "29", "ファイル {0} が見つかりませんでした。" },
        { "51", "ファイル {0} へのアクセス中にセキュリティ違反が発生しました。" },
        { "50", "ファイルの書き込み中にエラーが発生しました。" },
        { "30", "入力ファイルのフォーマットを認識できません。ファイルをロードできません。" },
        { "31", "ファイルの読み込み中にエラーが発生しました。" },
        { "32", "行 {1} の識別番号 {0} は予期しないタイプです。ファイルを読み込めませんでした。" },
        { "33", "文字列 ''{0}'' を日付に変換できません。" },
        { "52", "現在の同期データは、選択した形式で保存するのには不十分です。" },
        { "58", "このバージョンの Mobile Link モニタは、Mobile Link サーバのバージョンと互換性がありません。" },
        { "59", "ファイルのバージョンは、このバージョンの Mobile Link モニタと互換性がありません。" },
        { "60", "無効なファイル・フォーマット (*.{0})" },
        
        { "34",
            "ファイルの読み込み中に予期しないエラーが発生しました。\n" +
            "(例外 : {0})" },
                    
        { "35",
            "接続からの読み込み中に予期しないエラーが発生しました。\n" +
            "(例外 : {0})" },
                    

        { "70",
            "通信ストリームを作成できませんでした。" },
                    
        { "71", "接続を開けませんでした。" },

        { "80",
            "データベースにエクスポートしているエラーがあります : \n {0}" },

        { "72",
            "接続の初期化中にエラーが発生しました。" },
        
        { "73",
            "現在の同期データを保存していません。続行するとそのデータは失われます。続行しますか ?" },
        
        { "74",
            "{0} はすでに存在しています。置換しますか ?" },
        
        { "81", "データベースに接続しています..." },
        { "82", "Mobile Link サーバに接続しています..." },
        
        { "83",
            "データベースのテーブル \"{0}\" には、Mobile Link モニタとは互換性のないスキーマが含まれています。" },
        { "84",
            "選択したデータ・ソースは、エクスポートに必要なデータ型をサポートしていません。" },
        
        { "85",
            "選択したデータ・ソースは、エクスポート機能の一部をサポートしていないため、簡単なエクポートが試行されています。" },
        
        { "86",
            "引用符付きの識別子が必要ですが、データ・ソースではサポートされません。エクスポートする前にデータ・ソースのプロパティで有効にしてください。" },
        
        { "75", "(不明)" },
        
        { "53", "起動済み" },
        { "54", "停止" },
        { "55", "一時停止" },
        
        { "56", "はい" },
        { "57", "いいえ" },
        
        { "41",
            "''{0}'' の近くに認識されないコマンドがあります。\n\n" },
        { "42",
            "使用法 :\n" +
            "  dbmlmon [{ connect options | inputfile | -? }]\n" +
            "接続オプション :\n" +
            "  -u user\n" +
            "  -p password\n" +
            "  -x {tcpip|http|https}[(keyword=value;...)]\n" +
            "       キーワードにはホスト、ポートが含まれます。\n" +
            "  -o outputfile.{mlm|csv}\n" +
            "       接続を終了するとき、および拡張子からのフォーマットを使用してセッションを\n" +
            "       出力ファイルへ保存するときにモニタを閉じます。\n" +
            "  注意 : -u および -x は接続のために必須です。" },
        { "43",
            "Mobile Link サーバに接続するには、 -u と -x オプションの両方を指定し、\n" +
            "入力ファイルは指定しないでください。\n\n" },
        
        { "64", "ミリ秒" },
        { "65", "秒" },
        { "66", "分" },
        { "67", "時間" },
        { "68", "日" },
    };
}
