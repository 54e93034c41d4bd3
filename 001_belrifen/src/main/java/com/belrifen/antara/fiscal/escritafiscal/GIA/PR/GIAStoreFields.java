/*
 * Turns CFOP codes into GIA line codes using two parallel tables, one for valor contabil and one
 * for base, and turns apuração codes into GIA debit and credit line codes. A static block fills
 * four HashMaps and four lists once, when the class is initialized, and nothing in the class
 * writes to them afterwards, so every public method only reads that shared state. The two CFOP
 * lookups choose a default by the CFOP's first character, "4999" or "9999", when no entry matches,
 * and the debit and credit lookups fall back to their "99" entry. The four isCodigo methods let a
 * caller sort a code returned by a lookup into entrada or saída, for the contábil table or the
 * base table.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.PR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GIAStoreFields {

    /**
     * Maps a four-character CFOP string to a valor contabil line code; getCodigoValorContabil is
     * its only reader. Entrada groups use keys starting with 1, 2 or 3 and values in the 11–19
     * range, saída groups use keys starting with 5, 6 or 7 and values in the 31–39 range, and the
     * extra keys "4999" and "9999" hold the two defaults.
     */
    private static Map<String, String> hmCodigoValorContabil;
    /**
     * Holds the same CFOP keys as hmCodigoValorContabil, group for group, with every value ten
     * higher: "1101" gives "11" there and "21" here, and "5101" gives "31" there and "41" here. A
     * CFOP added to only one table resolves through its own entry in one lookup but through the
     * default in the other.
     */
    private static Map<String, String> hmCodigoBaseValorContabil;

    /**
     * Maps an apuração code to a debit line code. Several keys can share a value, as "20" and "28"
     * both give "59". getCodigoLinhaGIARaisDebito sends any missing key to the "99" entry.
     */
    private static Map<String, String> hmCodigoRAISDebitos;
    /**
     * Credit counterpart of hmCodigoRAISDebitos, with its own "99" fallback entry. The key "21" is
     * in both maps and yields "53" as a debit but "64" as a credit, so the method the caller picks
     * decides the line.
     */
    private static Map<String, String> hmCodigoRAISCreditos;

    /**
     * Holds every value hmCodigoValorContabil gives for entrada CFOPs, including "19", the value
     * of the "4999" default. Java runs these declarations before the static block because they
     * appear above it, so the block's add calls find lists that already exist.
     */
    private static List<String> codigosVlContabilEntradas = new ArrayList<String>();
    /**
     * Base-table counterpart of codigosVlContabilEntradas: the entrada values of
     * hmCodigoBaseValorContabil, which run from "21" to "29" without "22". isCodigoVlBaseEntradas
     * is its only reader.
     */
    private static List<String> codigosVlBaseEntradas = new ArrayList<String>();
    /**
     * Holds the values hmCodigoValorContabil gives for saída CFOPs, "31" through "39" without
     * "32", "37" and "38". Together with codigosVlContabilEntradas it covers every value in that
     * map, so each result of getCodigoValorContabil belongs to exactly one of the two lists.
     */
    private static List<String> codigosVlContabilSaidas = new ArrayList<String>();
    /**
     * Saída values of hmCodigoBaseValorContabil, each ten above its counterpart in
     * codigosVlContabilSaidas; for example, the two saída defaults are "39" and "49".
     */
    private static List<String> codigosVlBaseSaidas = new ArrayList<String>();

    static {
        // The static block runs once, when the JVM initializes the class, and the JVM finishes it
        // before any static method here can run, so a caller never sees a half-filled map.
        // HashMap.put replaces an earlier value, so if a CFOP were put twice, the group written
        // later would win.
        hmCodigoValorContabil = new HashMap<String, String>();
        //ENTRADAS DENTRO DO ESTADO
        hmCodigoValorContabil.put("1101", "11");
        // Keys are compared as whole strings. A CFOP passed with punctuation or spaces, or with
        // fewer than four characters, finds no entry and goes to the first-character fallback in
        // getCodigoValorContabil.
        hmCodigoValorContabil.put("1102", "11");
        hmCodigoValorContabil.put("1111", "11");
        hmCodigoValorContabil.put("1113", "11");
        hmCodigoValorContabil.put("1116", "11");
        hmCodigoValorContabil.put("1117", "11");
        hmCodigoValorContabil.put("1118", "11");
        hmCodigoValorContabil.put("1120", "11");
        hmCodigoValorContabil.put("1121", "11");
        hmCodigoValorContabil.put("1122", "11");
        hmCodigoValorContabil.put("1124", "11");
        hmCodigoValorContabil.put("1125", "11");
        hmCodigoValorContabil.put("1126", "11");
        hmCodigoValorContabil.put("1151", "11");
        hmCodigoValorContabil.put("1152", "11");
        hmCodigoValorContabil.put("1154", "11");
        hmCodigoValorContabil.put("1201", "11");
        hmCodigoValorContabil.put("1202", "11");
        hmCodigoValorContabil.put("1203", "11");
        hmCodigoValorContabil.put("1204", "11");
        hmCodigoValorContabil.put("1206", "11");
        hmCodigoValorContabil.put("1208", "11");
        hmCodigoValorContabil.put("1209", "11");
        hmCodigoValorContabil.put("1351", "11");
        hmCodigoValorContabil.put("1352", "11");
        hmCodigoValorContabil.put("1353", "11");
        hmCodigoValorContabil.put("1354", "11");
        hmCodigoValorContabil.put("1355", "11");
        hmCodigoValorContabil.put("1356", "11");
        hmCodigoValorContabil.put("1501", "11");
        hmCodigoValorContabil.put("1503", "11");
        hmCodigoValorContabil.put("1504", "11");
        hmCodigoValorContabil.put("1651", "11");
        hmCodigoValorContabil.put("1658", "11");
        hmCodigoValorContabil.put("1660", "11");
        hmCodigoValorContabil.put("1932", "11");
        //ENTRADAS FORA DO ESTADO
        hmCodigoValorContabil.put("2101", "13");
        // This group mirrors the "11" group with the leading 1 replaced by 2 and the value "11"
        // replaced by "13"; for example, "2101" gives "13" where "1101" gives "11".
        hmCodigoValorContabil.put("2102", "13");
        hmCodigoValorContabil.put("2111", "13");
        hmCodigoValorContabil.put("2113", "13");
        hmCodigoValorContabil.put("2116", "13");
        hmCodigoValorContabil.put("2117", "13");
        hmCodigoValorContabil.put("2118", "13");
        hmCodigoValorContabil.put("2120", "13");
        hmCodigoValorContabil.put("2121", "13");
        hmCodigoValorContabil.put("2122", "13");
        hmCodigoValorContabil.put("2124", "13");
        hmCodigoValorContabil.put("2125", "13");
        hmCodigoValorContabil.put("2126", "13");
        hmCodigoValorContabil.put("2151", "13");
        hmCodigoValorContabil.put("2152", "13");
        hmCodigoValorContabil.put("2154", "13");
        hmCodigoValorContabil.put("2201", "13");
        hmCodigoValorContabil.put("2202", "13");
        hmCodigoValorContabil.put("2203", "13");
        hmCodigoValorContabil.put("2204", "13");
        hmCodigoValorContabil.put("2206", "13");
        hmCodigoValorContabil.put("2208", "13");
        hmCodigoValorContabil.put("2209", "13");
        hmCodigoValorContabil.put("2351", "13");
        hmCodigoValorContabil.put("2352", "13");
        hmCodigoValorContabil.put("2353", "13");
        hmCodigoValorContabil.put("2354", "13");
        hmCodigoValorContabil.put("2355", "13");
        hmCodigoValorContabil.put("2356", "13");
        hmCodigoValorContabil.put("2501", "13");
        hmCodigoValorContabil.put("2503", "13");
        hmCodigoValorContabil.put("2504", "13");
        hmCodigoValorContabil.put("2651", "13");
        hmCodigoValorContabil.put("2658", "13");
        hmCodigoValorContabil.put("2660", "13");
        hmCodigoValorContabil.put("2932", "13");
        //ENTRADAS FORA DO PAIS
        hmCodigoValorContabil.put("3101", "14");
        // Eighteen CFOPs starting with 3 are listed for "14". Any other 3xxx code that no later
        // group lists goes to the "4999" default and returns "19", not "14".
        hmCodigoValorContabil.put("3102", "14");
        hmCodigoValorContabil.put("3126", "14");
        hmCodigoValorContabil.put("3127", "14");
        hmCodigoValorContabil.put("3201", "14");
        hmCodigoValorContabil.put("3202", "14");
        hmCodigoValorContabil.put("3206", "14");
        hmCodigoValorContabil.put("3211", "14");
        hmCodigoValorContabil.put("3351", "14");
        hmCodigoValorContabil.put("3352", "14");
        hmCodigoValorContabil.put("3353", "14");
        hmCodigoValorContabil.put("3354", "14");
        hmCodigoValorContabil.put("3355", "14");
        hmCodigoValorContabil.put("3356", "14");
        hmCodigoValorContabil.put("3503", "14");
        hmCodigoValorContabil.put("3651", "14");
        hmCodigoValorContabil.put("3930", "14");
        hmCodigoValorContabil.put("3949", "14");
        //ENTRADAS DENTRO DO ESTADO VINCULADAS A ATIVO
        hmCodigoValorContabil.put("1401", "15");
        // The "15" group takes keys starting with 1, 2 and 3 alike, so unlike "11", "13" and "14",
        // its value alone does not separate the three origins named in the section comments; the
        // same holds for "16", "17" and "18" below.
        hmCodigoValorContabil.put("1403", "15");
        hmCodigoValorContabil.put("1406", "15");
        hmCodigoValorContabil.put("1407", "15");
        hmCodigoValorContabil.put("1408", "15");
        hmCodigoValorContabil.put("1409", "15");
        hmCodigoValorContabil.put("1410", "15");
        hmCodigoValorContabil.put("1411", "15");
        hmCodigoValorContabil.put("1414", "15");
        hmCodigoValorContabil.put("1415", "15");
        hmCodigoValorContabil.put("1652", "15");
        hmCodigoValorContabil.put("1653", "15");
        hmCodigoValorContabil.put("1659", "15");
        hmCodigoValorContabil.put("1661", "15");
        hmCodigoValorContabil.put("1662", "15");
        //ENTRADAS FORA DO ESTADO VINCULADAS A ATIVO
        hmCodigoValorContabil.put("2401", "15");
        // These keys repeat the 14xx and 165x–166x keys of the previous group with a leading 2,
        // and all of them go to the same "15".
        hmCodigoValorContabil.put("2403", "15");
        hmCodigoValorContabil.put("2406", "15");
        hmCodigoValorContabil.put("2407", "15");
        hmCodigoValorContabil.put("2408", "15");
        hmCodigoValorContabil.put("2409", "15");
        hmCodigoValorContabil.put("2410", "15");
        hmCodigoValorContabil.put("2411", "15");
        hmCodigoValorContabil.put("2414", "15");
        hmCodigoValorContabil.put("2415", "15");
        hmCodigoValorContabil.put("2652", "15");
        hmCodigoValorContabil.put("2653", "15");
        hmCodigoValorContabil.put("2659", "15");
        hmCodigoValorContabil.put("2661", "15");
        hmCodigoValorContabil.put("2662", "15");
        //ENTRADAS FORA DO PAIS VINCULADAS A ATIVO
        hmCodigoValorContabil.put("3652", "15");
        // Only "3652" and "3653" carry "15" with a leading 3. A code such as "3659" has no entry,
        // fails every lookup, takes the "4999" default and returns "19".
        hmCodigoValorContabil.put("3653", "15");
        //ENTRADAS DENTRO DO ESTADO COM ST
        hmCodigoValorContabil.put("1551", "16");
        // This group covers the unbroken range 1551 to 1557, and the next group covers 2551 to
        // 2557; both give "16", so a 155x entrada and a 255x entrada cannot be told apart by the
        // returned code.
        hmCodigoValorContabil.put("1552", "16");
        hmCodigoValorContabil.put("1553", "16");
        hmCodigoValorContabil.put("1554", "16");
        hmCodigoValorContabil.put("1555", "16");
        hmCodigoValorContabil.put("1556", "16");
        hmCodigoValorContabil.put("1557", "16");
        //ENTRADAS FORA DO ESTADO COM ST
        hmCodigoValorContabil.put("2551", "16");
        // Mirrors the 155x keys with a leading 2 and the same value "16".
        hmCodigoValorContabil.put("2552", "16");
        hmCodigoValorContabil.put("2553", "16");
        hmCodigoValorContabil.put("2554", "16");
        hmCodigoValorContabil.put("2555", "16");
        hmCodigoValorContabil.put("2556", "16");
        hmCodigoValorContabil.put("2557", "16");
        //ENTRADAS FORA DO PAIS COM ST
        hmCodigoValorContabil.put("3551", "16");
        // With a leading 3, only 3551, 3553 and 3556 are listed. A 3xxx code between them, such as
        // "3552", has no entry and resolves through the fallback to "19".
        hmCodigoValorContabil.put("3553", "16");
        hmCodigoValorContabil.put("3556", "16");
        //NAO TRIBUTADO OU ISENTO ENTRADAS DENTRO
        hmCodigoValorContabil.put("1153", "17");
        // "1153" and "1207" sit among numbers mapped to "11" (1151, 1152, 1154 and 1206, 1208), so
        // a code's numeric position says nothing about its group; only the explicit key decides.
        hmCodigoValorContabil.put("1207", "17");
        hmCodigoValorContabil.put("1251", "17");
        hmCodigoValorContabil.put("1252", "17");
        hmCodigoValorContabil.put("1253", "17");
        hmCodigoValorContabil.put("1254", "17");
        hmCodigoValorContabil.put("1255", "17");
        hmCodigoValorContabil.put("1256", "17");
        hmCodigoValorContabil.put("1257", "17");
        //NAO TRIBUTADO OU ISENTO ENTRADAS FORA
        hmCodigoValorContabil.put("2153", "17");
        // Mirrors the 1xxx keys of this "17" group with a leading 2.
        hmCodigoValorContabil.put("2207", "17");
        hmCodigoValorContabil.put("2251", "17");
        hmCodigoValorContabil.put("2252", "17");
        hmCodigoValorContabil.put("2253", "17");
        hmCodigoValorContabil.put("2254", "17");
        hmCodigoValorContabil.put("2255", "17");
        hmCodigoValorContabil.put("2256", "17");
        hmCodigoValorContabil.put("2257", "17");
        //NAO TRIBUTADO OU ISENTO ENTRADAS FORA DO PAIS
        hmCodigoValorContabil.put("3207", "17");
        hmCodigoValorContabil.put("3251", "17");
        //OUTRAS ENTRADAS DENTRO DO ESTADO
        hmCodigoValorContabil.put("1205", "18");
        // "1205" lies between "1204" and "1206" of the "11" group but maps to "18", which again
        // shows that the groups are lists of keys, not ranges.
        hmCodigoValorContabil.put("1301", "18");
        hmCodigoValorContabil.put("1302", "18");
        hmCodigoValorContabil.put("1303", "18");
        hmCodigoValorContabil.put("1304", "18");
        hmCodigoValorContabil.put("1305", "18");
        hmCodigoValorContabil.put("1306", "18");
        //OUTRAS ENTRADAS FORA DO ESTADO
        hmCodigoValorContabil.put("2205", "18");
        // Mirrors the 1xxx "18" keys with a leading 2.
        hmCodigoValorContabil.put("2301", "18");
        hmCodigoValorContabil.put("2302", "18");
        hmCodigoValorContabil.put("2303", "18");
        hmCodigoValorContabil.put("2304", "18");
        hmCodigoValorContabil.put("2305", "18");
        hmCodigoValorContabil.put("2306", "18");
        //OUTRAS ENTRADAS FORA DO PAIS
        hmCodigoValorContabil.put("3205", "18");
        // "3205" and "3301" are the only 3xxx keys for "18". The "4999" key that follows is what
        // getCodigoValorContabil reads as the default for unmatched CFOPs whose first character is
        // 1, 2 or 3. A direct lookup of "4999" also returns "19", but any other code starting with
        // 4, such as "4100", fails the first-character test and gets the saída default "39".
        hmCodigoValorContabil.put("3301", "18");
        //ENTRADAS NAO MAPEADAS (PADRAO)
        hmCodigoValorContabil.put("4999", "19");

        //todos os codigos de entrada
        codigosVlContabilEntradas.add("11");
        // List order has no effect: isCodigoVlContabilEntrada only calls contains, which compares
        // with String.equals, so "011" or " 11" are not members.
        codigosVlContabilEntradas.add("13");
        codigosVlContabilEntradas.add("14");
        codigosVlContabilEntradas.add("15");
        codigosVlContabilEntradas.add("16");
        codigosVlContabilEntradas.add("17");
        codigosVlContabilEntradas.add("18");
        // Because "19" is in the list, the "4999" fallback result counts as an entrada in
        // isCodigoVlContabilEntrada.
        codigosVlContabilEntradas.add("19");

        //SAIDAS DENTRO DO ESTADO
        hmCodigoValorContabil.put("5101", "31");
        // Saída keys start with 5, 6 or 7. An unmatched code whose first character is anything
        // other than 1, 2 or 3, including 0, 4, 8, 9 or a letter, gets the "9999" default.
        hmCodigoValorContabil.put("5102", "31");
        hmCodigoValorContabil.put("5103", "31");
        hmCodigoValorContabil.put("5104", "31");
        hmCodigoValorContabil.put("5105", "31");
        hmCodigoValorContabil.put("5106", "31");
        hmCodigoValorContabil.put("5109", "31");
        hmCodigoValorContabil.put("5110", "31");
        hmCodigoValorContabil.put("5111", "31");
        hmCodigoValorContabil.put("5112", "31");
        hmCodigoValorContabil.put("5113", "31");
        hmCodigoValorContabil.put("5114", "31");
        hmCodigoValorContabil.put("5115", "31");
        hmCodigoValorContabil.put("5116", "31");
        hmCodigoValorContabil.put("5117", "31");
        hmCodigoValorContabil.put("5118", "31");
        hmCodigoValorContabil.put("5119", "31");
        hmCodigoValorContabil.put("5120", "31");
        hmCodigoValorContabil.put("5122", "31");
        hmCodigoValorContabil.put("5123", "31");
        hmCodigoValorContabil.put("5124", "31");
        hmCodigoValorContabil.put("5125", "31");
        hmCodigoValorContabil.put("5151", "31");
        hmCodigoValorContabil.put("5152", "31");
        hmCodigoValorContabil.put("5153", "31");
        hmCodigoValorContabil.put("5155", "31");
        hmCodigoValorContabil.put("5156", "31");
        hmCodigoValorContabil.put("5201", "31");
        hmCodigoValorContabil.put("5202", "31");
        hmCodigoValorContabil.put("5205", "31");
        hmCodigoValorContabil.put("5206", "31");
        hmCodigoValorContabil.put("5207", "31");
        hmCodigoValorContabil.put("5208", "31");
        hmCodigoValorContabil.put("5209", "31");
        hmCodigoValorContabil.put("5210", "31");
        hmCodigoValorContabil.put("5251", "31");
        hmCodigoValorContabil.put("5252", "31");
        hmCodigoValorContabil.put("5253", "31");
        hmCodigoValorContabil.put("5254", "31");
        hmCodigoValorContabil.put("5255", "31");
        hmCodigoValorContabil.put("5256", "31");
        hmCodigoValorContabil.put("5257", "31");
        hmCodigoValorContabil.put("5258", "31");
        hmCodigoValorContabil.put("5301", "31");
        hmCodigoValorContabil.put("5302", "31");
        hmCodigoValorContabil.put("5303", "31");
        hmCodigoValorContabil.put("5304", "31");
        hmCodigoValorContabil.put("5305", "31");
        hmCodigoValorContabil.put("5306", "31");
        hmCodigoValorContabil.put("5307", "31");
        hmCodigoValorContabil.put("5351", "31");
        hmCodigoValorContabil.put("5352", "31");
        hmCodigoValorContabil.put("5353", "31");
        hmCodigoValorContabil.put("5354", "31");
        hmCodigoValorContabil.put("5355", "31");
        hmCodigoValorContabil.put("5356", "31");
        hmCodigoValorContabil.put("5357", "31");
        hmCodigoValorContabil.put("5359", "31");
        hmCodigoValorContabil.put("5501", "31");
        hmCodigoValorContabil.put("5502", "31");
        hmCodigoValorContabil.put("5503", "31");
        hmCodigoValorContabil.put("5651", "31");
        hmCodigoValorContabil.put("5658", "31");
        hmCodigoValorContabil.put("5660", "31");
        hmCodigoValorContabil.put("5932", "31");
        //SAIDAS FORA DO ESTADO
        hmCodigoValorContabil.put("6101", "33");
        // This group mirrors the 5xxx "31" group with a leading 6, plus "6107" and "6108", which
        // have no 5xxx counterpart here.
        hmCodigoValorContabil.put("6102", "33");
        hmCodigoValorContabil.put("6103", "33");
        hmCodigoValorContabil.put("6104", "33");
        hmCodigoValorContabil.put("6105", "33");
        hmCodigoValorContabil.put("6106", "33");
        hmCodigoValorContabil.put("6107", "33");
        hmCodigoValorContabil.put("6108", "33");
        hmCodigoValorContabil.put("6109", "33");
        hmCodigoValorContabil.put("6110", "33");
        hmCodigoValorContabil.put("6111", "33");
        hmCodigoValorContabil.put("6112", "33");
        hmCodigoValorContabil.put("6113", "33");
        hmCodigoValorContabil.put("6114", "33");
        hmCodigoValorContabil.put("6115", "33");
        hmCodigoValorContabil.put("6116", "33");
        hmCodigoValorContabil.put("6117", "33");
        hmCodigoValorContabil.put("6118", "33");
        hmCodigoValorContabil.put("6119", "33");
        hmCodigoValorContabil.put("6120", "33");
        hmCodigoValorContabil.put("6122", "33");
        hmCodigoValorContabil.put("6123", "33");
        hmCodigoValorContabil.put("6124", "33");
        hmCodigoValorContabil.put("6125", "33");
        hmCodigoValorContabil.put("6151", "33");
        hmCodigoValorContabil.put("6152", "33");
        hmCodigoValorContabil.put("6153", "33");
        hmCodigoValorContabil.put("6155", "33");
        hmCodigoValorContabil.put("6156", "33");
        hmCodigoValorContabil.put("6201", "33");
        hmCodigoValorContabil.put("6202", "33");
        hmCodigoValorContabil.put("6205", "33");
        hmCodigoValorContabil.put("6206", "33");
        hmCodigoValorContabil.put("6207", "33");
        hmCodigoValorContabil.put("6208", "33");
        hmCodigoValorContabil.put("6209", "33");
        hmCodigoValorContabil.put("6210", "33");
        hmCodigoValorContabil.put("6251", "33");
        hmCodigoValorContabil.put("6252", "33");
        hmCodigoValorContabil.put("6253", "33");
        hmCodigoValorContabil.put("6254", "33");
        hmCodigoValorContabil.put("6255", "33");
        hmCodigoValorContabil.put("6256", "33");
        hmCodigoValorContabil.put("6257", "33");
        hmCodigoValorContabil.put("6258", "33");
        hmCodigoValorContabil.put("6301", "33");
        hmCodigoValorContabil.put("6302", "33");
        hmCodigoValorContabil.put("6303", "33");
        hmCodigoValorContabil.put("6304", "33");
        hmCodigoValorContabil.put("6305", "33");
        hmCodigoValorContabil.put("6306", "33");
        hmCodigoValorContabil.put("6307", "33");
        hmCodigoValorContabil.put("6351", "33");
        hmCodigoValorContabil.put("6352", "33");
        hmCodigoValorContabil.put("6353", "33");
        hmCodigoValorContabil.put("6354", "33");
        hmCodigoValorContabil.put("6355", "33");
        hmCodigoValorContabil.put("6356", "33");
        hmCodigoValorContabil.put("6357", "33");
        hmCodigoValorContabil.put("6359", "33");
        hmCodigoValorContabil.put("6501", "33");
        hmCodigoValorContabil.put("6502", "33");
        hmCodigoValorContabil.put("6503", "33");
        hmCodigoValorContabil.put("6651", "33");
        hmCodigoValorContabil.put("6658", "33");
        hmCodigoValorContabil.put("6660", "33");
        hmCodigoValorContabil.put("6932", "33");
        //SAIDAS FORA DO PAIS
        hmCodigoValorContabil.put("7101", "34");
        // Twenty 7xxx keys give "34". Any other 7xxx code not listed in the 7xxx ST group below
        // falls to "9999" and returns "39".
        hmCodigoValorContabil.put("7102", "34");
        hmCodigoValorContabil.put("7105", "34");
        hmCodigoValorContabil.put("7106", "34");
        hmCodigoValorContabil.put("7127", "34");
        hmCodigoValorContabil.put("7201", "34");
        hmCodigoValorContabil.put("7202", "34");
        hmCodigoValorContabil.put("7205", "34");
        hmCodigoValorContabil.put("7206", "34");
        hmCodigoValorContabil.put("7207", "34");
        hmCodigoValorContabil.put("7210", "34");
        hmCodigoValorContabil.put("7211", "34");
        hmCodigoValorContabil.put("7251", "34");
        hmCodigoValorContabil.put("7301", "34");
        hmCodigoValorContabil.put("7358", "34");
        hmCodigoValorContabil.put("7501", "34");
        hmCodigoValorContabil.put("7651", "34");
        hmCodigoValorContabil.put("7654", "34");
        hmCodigoValorContabil.put("7930", "34");
        hmCodigoValorContabil.put("7949", "34");
        //SAIDAS DENTRO DO ESTADO VINCULADAS A ATIVO
        hmCodigoValorContabil.put("5401", "35");
        // In the 565x–566x block, "5651", "5658" and "5660" map to "31", while their neighbours
        // "5652" to "5657", "5659", "5661" and "5662" map to "35"; the explicit keys decide the
        // split, not a numeric range.
        hmCodigoValorContabil.put("5402", "35");
        hmCodigoValorContabil.put("5403", "35");
        hmCodigoValorContabil.put("5405", "35");
        hmCodigoValorContabil.put("5408", "35");
        hmCodigoValorContabil.put("5409", "35");
        hmCodigoValorContabil.put("5410", "35");
        hmCodigoValorContabil.put("5411", "35");
        hmCodigoValorContabil.put("5412", "35");
        hmCodigoValorContabil.put("5413", "35");
        hmCodigoValorContabil.put("5414", "35");
        hmCodigoValorContabil.put("5415", "35");
        hmCodigoValorContabil.put("5652", "35");
        hmCodigoValorContabil.put("5653", "35");
        hmCodigoValorContabil.put("5654", "35");
        hmCodigoValorContabil.put("5655", "35");
        hmCodigoValorContabil.put("5656", "35");
        hmCodigoValorContabil.put("5657", "35");
        hmCodigoValorContabil.put("5659", "35");
        hmCodigoValorContabil.put("5661", "35");
        hmCodigoValorContabil.put("5662", "35");
        //SAIDAS FORA DO ESTADO VINCULADAS A ATIVO
        hmCodigoValorContabil.put("6401", "35");
        // As in the 5xxx group, the 665x and 666x keys here sit beside "6651", "6658" and "6660",
        // which map to "33" instead of "35".
        hmCodigoValorContabil.put("6402", "35");
        hmCodigoValorContabil.put("6403", "35");
        hmCodigoValorContabil.put("6404", "35");
        hmCodigoValorContabil.put("6408", "35");
        hmCodigoValorContabil.put("6409", "35");
        hmCodigoValorContabil.put("6410", "35");
        hmCodigoValorContabil.put("6411", "35");
        hmCodigoValorContabil.put("6412", "35");
        hmCodigoValorContabil.put("6413", "35");
        hmCodigoValorContabil.put("6414", "35");
        hmCodigoValorContabil.put("6415", "35");
        hmCodigoValorContabil.put("6652", "35");
        hmCodigoValorContabil.put("6653", "35");
        hmCodigoValorContabil.put("6654", "35");
        hmCodigoValorContabil.put("6655", "35");
        hmCodigoValorContabil.put("6656", "35");
        hmCodigoValorContabil.put("6657", "35");
        hmCodigoValorContabil.put("6659", "35");
        hmCodigoValorContabil.put("6661", "35");
        hmCodigoValorContabil.put("6662", "35");
        //SAIDAS FORA DO PAIS VINCULADAS A ATIVO
        //NADA
        //SAIDAS DENTRO DO ESTADO COM ST
        hmCodigoValorContabil.put("5551", "36");
        // No 7xxx key carries "35", so a 7xxx code resolves through the "34" or "36" groups or
        // through the "9999" default. This 5xxx ST group covers 5551 to 5557 without gaps.
        hmCodigoValorContabil.put("5552", "36");
        hmCodigoValorContabil.put("5553", "36");
        hmCodigoValorContabil.put("5554", "36");
        hmCodigoValorContabil.put("5555", "36");
        hmCodigoValorContabil.put("5556", "36");
        hmCodigoValorContabil.put("5557", "36");
        //SAIDAS FORA DO ESTADO COM ST
        hmCodigoValorContabil.put("6551", "36");
        // Each ST group gives a single value whatever its first digit: "16" for the entrada side
        // and "36" for the saída side.
        hmCodigoValorContabil.put("6552", "36");
        hmCodigoValorContabil.put("6553", "36");
        hmCodigoValorContabil.put("6554", "36");
        hmCodigoValorContabil.put("6556", "36");
        hmCodigoValorContabil.put("6557", "36");
        //SAIDAS FORA DO PAIS COM ST
        hmCodigoValorContabil.put("7551", "36");
        // Only "7551", "7553" and "7556" carry "36" with a leading 7; other 755x codes go to the
        // "9999" default.
        hmCodigoValorContabil.put("7553", "36");
        hmCodigoValorContabil.put("7556", "36");
        //SAIDAS NAO MAPEADAS (PADRAO)
        hmCodigoValorContabil.put("9999", "39");

        //todos os codigos de saidas
        codigosVlContabilSaidas.add("31");
        // The "9999" entry put just above is what getCodigoValorContabil returns for unmatched
        // CFOPs whose first character is not 1, 2 or 3, so "39" must stay in this list for that
        // fallback to count as a saída.
        codigosVlContabilSaidas.add("33");
        codigosVlContabilSaidas.add("34");
        codigosVlContabilSaidas.add("35");
        codigosVlContabilSaidas.add("36");
        // With "39" added, the list holds the six distinct saída values used in
        // hmCodigoValorContabil.
        codigosVlContabilSaidas.add("39");

        //CFOP PARA CODIGOS GIA BASE VALOR CONTABIL ENTRADAS
        hmCodigoBaseValorContabil = new HashMap<String, String>();
        //ENTRADAS DENTRO DO ESTADO
        hmCodigoBaseValorContabil.put("1101", "21");
        // The base table is built in the same order and with the same CFOP keys as
        // hmCodigoValorContabil; only each group's value changes, here "21" where the first table
        // has "11".
        hmCodigoBaseValorContabil.put("1102", "21");
        hmCodigoBaseValorContabil.put("1111", "21");
        hmCodigoBaseValorContabil.put("1113", "21");
        hmCodigoBaseValorContabil.put("1116", "21");
        hmCodigoBaseValorContabil.put("1117", "21");
        hmCodigoBaseValorContabil.put("1118", "21");
        hmCodigoBaseValorContabil.put("1120", "21");
        hmCodigoBaseValorContabil.put("1121", "21");
        hmCodigoBaseValorContabil.put("1122", "21");
        hmCodigoBaseValorContabil.put("1124", "21");
        hmCodigoBaseValorContabil.put("1125", "21");
        hmCodigoBaseValorContabil.put("1126", "21");
        hmCodigoBaseValorContabil.put("1151", "21");
        hmCodigoBaseValorContabil.put("1152", "21");
        hmCodigoBaseValorContabil.put("1154", "21");
        hmCodigoBaseValorContabil.put("1201", "21");
        hmCodigoBaseValorContabil.put("1202", "21");
        hmCodigoBaseValorContabil.put("1203", "21");
        hmCodigoBaseValorContabil.put("1204", "21");
        hmCodigoBaseValorContabil.put("1206", "21");
        hmCodigoBaseValorContabil.put("1208", "21");
        hmCodigoBaseValorContabil.put("1209", "21");
        hmCodigoBaseValorContabil.put("1351", "21");
        hmCodigoBaseValorContabil.put("1352", "21");
        hmCodigoBaseValorContabil.put("1353", "21");
        hmCodigoBaseValorContabil.put("1354", "21");
        hmCodigoBaseValorContabil.put("1355", "21");
        hmCodigoBaseValorContabil.put("1356", "21");
        hmCodigoBaseValorContabil.put("1501", "21");
        hmCodigoBaseValorContabil.put("1503", "21");
        hmCodigoBaseValorContabil.put("1504", "21");
        hmCodigoBaseValorContabil.put("1651", "21");
        hmCodigoBaseValorContabil.put("1658", "21");
        hmCodigoBaseValorContabil.put("1660", "21");
        hmCodigoBaseValorContabil.put("1932", "21");
        //ENTRADAS FORA DO ESTADO
        hmCodigoBaseValorContabil.put("2101", "23");
        // Mirrors the 1xxx "21" keys with a leading 2 and the value "23", matching the "13" group
        // of the first table.
        hmCodigoBaseValorContabil.put("2102", "23");
        hmCodigoBaseValorContabil.put("2111", "23");
        hmCodigoBaseValorContabil.put("2113", "23");
        hmCodigoBaseValorContabil.put("2116", "23");
        hmCodigoBaseValorContabil.put("2117", "23");
        hmCodigoBaseValorContabil.put("2118", "23");
        hmCodigoBaseValorContabil.put("2120", "23");
        hmCodigoBaseValorContabil.put("2121", "23");
        hmCodigoBaseValorContabil.put("2122", "23");
        hmCodigoBaseValorContabil.put("2124", "23");
        hmCodigoBaseValorContabil.put("2125", "23");
        hmCodigoBaseValorContabil.put("2126", "23");
        hmCodigoBaseValorContabil.put("2151", "23");
        hmCodigoBaseValorContabil.put("2152", "23");
        hmCodigoBaseValorContabil.put("2154", "23");
        hmCodigoBaseValorContabil.put("2201", "23");
        hmCodigoBaseValorContabil.put("2202", "23");
        hmCodigoBaseValorContabil.put("2203", "23");
        hmCodigoBaseValorContabil.put("2204", "23");
        hmCodigoBaseValorContabil.put("2206", "23");
        hmCodigoBaseValorContabil.put("2208", "23");
        hmCodigoBaseValorContabil.put("2209", "23");
        hmCodigoBaseValorContabil.put("2351", "23");
        hmCodigoBaseValorContabil.put("2352", "23");
        hmCodigoBaseValorContabil.put("2353", "23");
        hmCodigoBaseValorContabil.put("2354", "23");
        hmCodigoBaseValorContabil.put("2355", "23");
        hmCodigoBaseValorContabil.put("2356", "23");
        hmCodigoBaseValorContabil.put("2501", "23");
        hmCodigoBaseValorContabil.put("2503", "23");
        hmCodigoBaseValorContabil.put("2504", "23");
        hmCodigoBaseValorContabil.put("2651", "23");
        hmCodigoBaseValorContabil.put("2658", "23");
        hmCodigoBaseValorContabil.put("2660", "23");
        hmCodigoBaseValorContabil.put("2932", "23");
        //ENTRADAS FORA DO PAIS
        hmCodigoBaseValorContabil.put("3101", "24");
        // The eighteen 3xxx keys here match the "14" group and give "24".
        hmCodigoBaseValorContabil.put("3102", "24");
        hmCodigoBaseValorContabil.put("3126", "24");
        hmCodigoBaseValorContabil.put("3127", "24");
        hmCodigoBaseValorContabil.put("3201", "24");
        hmCodigoBaseValorContabil.put("3202", "24");
        hmCodigoBaseValorContabil.put("3206", "24");
        hmCodigoBaseValorContabil.put("3211", "24");
        hmCodigoBaseValorContabil.put("3351", "24");
        hmCodigoBaseValorContabil.put("3352", "24");
        hmCodigoBaseValorContabil.put("3353", "24");
        hmCodigoBaseValorContabil.put("3354", "24");
        hmCodigoBaseValorContabil.put("3355", "24");
        hmCodigoBaseValorContabil.put("3356", "24");
        hmCodigoBaseValorContabil.put("3503", "24");
        hmCodigoBaseValorContabil.put("3651", "24");
        hmCodigoBaseValorContabil.put("3930", "24");
        hmCodigoBaseValorContabil.put("3949", "24");
        //ENTRADAS DENTRO DO ESTADO VINCULADAS A ATIVO
        hmCodigoBaseValorContabil.put("1401", "25");
        // Asset-linked entradas with leading 1, 2 and 3 all share "25", just as they share "15" in
        // the first table.
        hmCodigoBaseValorContabil.put("1403", "25");
        hmCodigoBaseValorContabil.put("1406", "25");
        hmCodigoBaseValorContabil.put("1407", "25");
        hmCodigoBaseValorContabil.put("1408", "25");
        hmCodigoBaseValorContabil.put("1409", "25");
        hmCodigoBaseValorContabil.put("1410", "25");
        hmCodigoBaseValorContabil.put("1411", "25");
        hmCodigoBaseValorContabil.put("1414", "25");
        hmCodigoBaseValorContabil.put("1415", "25");
        hmCodigoBaseValorContabil.put("1652", "25");
        hmCodigoBaseValorContabil.put("1653", "25");
        hmCodigoBaseValorContabil.put("1659", "25");
        hmCodigoBaseValorContabil.put("1661", "25");
        hmCodigoBaseValorContabil.put("1662", "25");
        //ENTRADAS FORA DO ESTADO VINCULADAS A ATIVO
        hmCodigoBaseValorContabil.put("2401", "25");
        // Repeats the 14xx and 165x–166x keys with a leading 2 and the value "25".
        hmCodigoBaseValorContabil.put("2403", "25");
        hmCodigoBaseValorContabil.put("2406", "25");
        hmCodigoBaseValorContabil.put("2407", "25");
        hmCodigoBaseValorContabil.put("2408", "25");
        hmCodigoBaseValorContabil.put("2409", "25");
        hmCodigoBaseValorContabil.put("2410", "25");
        hmCodigoBaseValorContabil.put("2411", "25");
        hmCodigoBaseValorContabil.put("2414", "25");
        hmCodigoBaseValorContabil.put("2415", "25");
        hmCodigoBaseValorContabil.put("2652", "25");
        hmCodigoBaseValorContabil.put("2653", "25");
        hmCodigoBaseValorContabil.put("2659", "25");
        hmCodigoBaseValorContabil.put("2661", "25");
        hmCodigoBaseValorContabil.put("2662", "25");
        //ENTRADAS FORA DO PAIS VINCULADAS A ATIVO
        hmCodigoBaseValorContabil.put("3652", "25");
        // Only "3652" and "3653" carry "25" with a leading 3.
        hmCodigoBaseValorContabil.put("3653", "25");
        //ENTRADAS DENTRO DO ESTADO COM ST
        hmCodigoBaseValorContabil.put("1551", "26");
        // The ST entrada groups give "26" whatever their first digit, ten above the "16" of the
        // first table.
        hmCodigoBaseValorContabil.put("1552", "26");
        hmCodigoBaseValorContabil.put("1553", "26");
        hmCodigoBaseValorContabil.put("1554", "26");
        hmCodigoBaseValorContabil.put("1555", "26");
        hmCodigoBaseValorContabil.put("1556", "26");
        hmCodigoBaseValorContabil.put("1557", "26");
        //ENTRADAS FORA DO ESTADO COM ST
        hmCodigoBaseValorContabil.put("2551", "26");
        hmCodigoBaseValorContabil.put("2552", "26");
        hmCodigoBaseValorContabil.put("2553", "26");
        hmCodigoBaseValorContabil.put("2554", "26");
        hmCodigoBaseValorContabil.put("2555", "26");
        hmCodigoBaseValorContabil.put("2556", "26");
        hmCodigoBaseValorContabil.put("2557", "26");
        //ENTRADAS FORA DO PAIS COM ST
        hmCodigoBaseValorContabil.put("3551", "26");
        // As in the first table, only 3551, 3553 and 3556 are listed with a leading 3.
        hmCodigoBaseValorContabil.put("3553", "26");
        hmCodigoBaseValorContabil.put("3556", "26");
        //NAO TRIBUTADO OU ISENTO ENTRADAS DENTRO
        hmCodigoBaseValorContabil.put("1153", "27");
        // "1153" and "1207" give "27" here and "17" in the first table, although their neighbours
        // belong to the "21" group.
        hmCodigoBaseValorContabil.put("1207", "27");
        hmCodigoBaseValorContabil.put("1251", "27");
        hmCodigoBaseValorContabil.put("1252", "27");
        hmCodigoBaseValorContabil.put("1253", "27");
        hmCodigoBaseValorContabil.put("1254", "27");
        hmCodigoBaseValorContabil.put("1255", "27");
        hmCodigoBaseValorContabil.put("1256", "27");
        hmCodigoBaseValorContabil.put("1257", "27");
        //NAO TRIBUTADO OU ISENTO ENTRADAS FORA
        hmCodigoBaseValorContabil.put("2153", "27");
        hmCodigoBaseValorContabil.put("2207", "27");
        hmCodigoBaseValorContabil.put("2251", "27");
        hmCodigoBaseValorContabil.put("2252", "27");
        hmCodigoBaseValorContabil.put("2253", "27");
        hmCodigoBaseValorContabil.put("2254", "27");
        hmCodigoBaseValorContabil.put("2255", "27");
        hmCodigoBaseValorContabil.put("2256", "27");
        hmCodigoBaseValorContabil.put("2257", "27");
        //NAO TRIBUTADO OU ISENTO ENTRADAS FORA DO PAIS
        hmCodigoBaseValorContabil.put("3207", "27");
        hmCodigoBaseValorContabil.put("3251", "27");
        //OUTRAS ENTRADAS DENTRO DO ESTADO
        hmCodigoBaseValorContabil.put("1205", "28");
        // The "28" groups use the same keys as the "18" groups of the first table, including
        // "1205" between two "21" keys.
        hmCodigoBaseValorContabil.put("1301", "28");
        hmCodigoBaseValorContabil.put("1302", "28");
        hmCodigoBaseValorContabil.put("1303", "28");
        hmCodigoBaseValorContabil.put("1304", "28");
        hmCodigoBaseValorContabil.put("1305", "28");
        hmCodigoBaseValorContabil.put("1306", "28");
        //OUTRAS ENTRADAS FORA DO ESTADO
        hmCodigoBaseValorContabil.put("2205", "28");
        hmCodigoBaseValorContabil.put("2301", "28");
        hmCodigoBaseValorContabil.put("2302", "28");
        hmCodigoBaseValorContabil.put("2303", "28");
        hmCodigoBaseValorContabil.put("2304", "28");
        hmCodigoBaseValorContabil.put("2305", "28");
        hmCodigoBaseValorContabil.put("2306", "28");
        //OUTRAS ENTRADAS FORA DO PAIS
        hmCodigoBaseValorContabil.put("3205", "28");
        // After "3301", the "4999" default of this table gives "29", which
        // getCodigoBaseValorContabil returns for every unmatched CFOP starting with 1, 2 or 3.
        hmCodigoBaseValorContabil.put("3301", "28");
        //ENTRADAS NAO MAPEADAS (PADRAO)
        hmCodigoBaseValorContabil.put("4999", "29");

        //todos os codigos de entrada
        codigosVlBaseEntradas.add("21");
        // Holds every entrada value of the base table, so isCodigoVlBaseEntradas accepts each base
        // result for a CFOP starting with 1, 2 or 3.
        codigosVlBaseEntradas.add("23");
        codigosVlBaseEntradas.add("24");
        codigosVlBaseEntradas.add("25");
        codigosVlBaseEntradas.add("26");
        codigosVlBaseEntradas.add("27");
        codigosVlBaseEntradas.add("28");
        // Because "29" is in the list, the "4999" default of the base table counts as an entrada.
        codigosVlBaseEntradas.add("29");

        //CFOP PARA CODIGOS GIA BASE VALOR CONTABIL SAIDAS
        //SAIDAS DENTRO DO ESTADO
        hmCodigoBaseValorContabil.put("5101", "41");
        // Saída base values start at "41" for this 5xxx group, ten above the "31" the first table
        // gives for the same keys.
        hmCodigoBaseValorContabil.put("5102", "41");
        hmCodigoBaseValorContabil.put("5103", "41");
        hmCodigoBaseValorContabil.put("5104", "41");
        hmCodigoBaseValorContabil.put("5105", "41");
        hmCodigoBaseValorContabil.put("5106", "41");
        hmCodigoBaseValorContabil.put("5109", "41");
        hmCodigoBaseValorContabil.put("5110", "41");
        hmCodigoBaseValorContabil.put("5111", "41");
        hmCodigoBaseValorContabil.put("5112", "41");
        hmCodigoBaseValorContabil.put("5113", "41");
        hmCodigoBaseValorContabil.put("5114", "41");
        hmCodigoBaseValorContabil.put("5115", "41");
        hmCodigoBaseValorContabil.put("5116", "41");
        hmCodigoBaseValorContabil.put("5117", "41");
        hmCodigoBaseValorContabil.put("5118", "41");
        hmCodigoBaseValorContabil.put("5119", "41");
        hmCodigoBaseValorContabil.put("5120", "41");
        hmCodigoBaseValorContabil.put("5122", "41");
        hmCodigoBaseValorContabil.put("5123", "41");
        hmCodigoBaseValorContabil.put("5124", "41");
        hmCodigoBaseValorContabil.put("5125", "41");
        hmCodigoBaseValorContabil.put("5151", "41");
        hmCodigoBaseValorContabil.put("5152", "41");
        hmCodigoBaseValorContabil.put("5153", "41");
        hmCodigoBaseValorContabil.put("5155", "41");
        hmCodigoBaseValorContabil.put("5156", "41");
        hmCodigoBaseValorContabil.put("5201", "41");
        hmCodigoBaseValorContabil.put("5202", "41");
        hmCodigoBaseValorContabil.put("5205", "41");
        hmCodigoBaseValorContabil.put("5206", "41");
        hmCodigoBaseValorContabil.put("5207", "41");
        hmCodigoBaseValorContabil.put("5208", "41");
        hmCodigoBaseValorContabil.put("5209", "41");
        hmCodigoBaseValorContabil.put("5210", "41");
        hmCodigoBaseValorContabil.put("5251", "41");
        hmCodigoBaseValorContabil.put("5252", "41");
        hmCodigoBaseValorContabil.put("5253", "41");
        hmCodigoBaseValorContabil.put("5254", "41");
        hmCodigoBaseValorContabil.put("5255", "41");
        hmCodigoBaseValorContabil.put("5256", "41");
        hmCodigoBaseValorContabil.put("5257", "41");
        hmCodigoBaseValorContabil.put("5258", "41");
        hmCodigoBaseValorContabil.put("5301", "41");
        hmCodigoBaseValorContabil.put("5302", "41");
        hmCodigoBaseValorContabil.put("5303", "41");
        hmCodigoBaseValorContabil.put("5304", "41");
        hmCodigoBaseValorContabil.put("5305", "41");
        hmCodigoBaseValorContabil.put("5306", "41");
        hmCodigoBaseValorContabil.put("5307", "41");
        hmCodigoBaseValorContabil.put("5351", "41");
        hmCodigoBaseValorContabil.put("5352", "41");
        hmCodigoBaseValorContabil.put("5353", "41");
        hmCodigoBaseValorContabil.put("5354", "41");
        hmCodigoBaseValorContabil.put("5355", "41");
        hmCodigoBaseValorContabil.put("5356", "41");
        hmCodigoBaseValorContabil.put("5357", "41");
        hmCodigoBaseValorContabil.put("5359", "41");
        hmCodigoBaseValorContabil.put("5501", "41");
        hmCodigoBaseValorContabil.put("5502", "41");
        hmCodigoBaseValorContabil.put("5503", "41");
        hmCodigoBaseValorContabil.put("5651", "41");
        hmCodigoBaseValorContabil.put("5658", "41");
        hmCodigoBaseValorContabil.put("5660", "41");
        hmCodigoBaseValorContabil.put("5932", "41");
        //SAIDAS FORA DO ESTADO
        hmCodigoBaseValorContabil.put("6101", "43");
        // Mirrors the 5xxx "41" keys with a leading 6, plus "6107" and "6108", all giving "43".
        hmCodigoBaseValorContabil.put("6102", "43");
        hmCodigoBaseValorContabil.put("6103", "43");
        hmCodigoBaseValorContabil.put("6104", "43");
        hmCodigoBaseValorContabil.put("6105", "43");
        hmCodigoBaseValorContabil.put("6106", "43");
        hmCodigoBaseValorContabil.put("6107", "43");
        hmCodigoBaseValorContabil.put("6108", "43");
        hmCodigoBaseValorContabil.put("6109", "43");
        hmCodigoBaseValorContabil.put("6110", "43");
        hmCodigoBaseValorContabil.put("6111", "43");
        hmCodigoBaseValorContabil.put("6112", "43");
        hmCodigoBaseValorContabil.put("6113", "43");
        hmCodigoBaseValorContabil.put("6114", "43");
        hmCodigoBaseValorContabil.put("6115", "43");
        hmCodigoBaseValorContabil.put("6116", "43");
        hmCodigoBaseValorContabil.put("6117", "43");
        hmCodigoBaseValorContabil.put("6118", "43");
        hmCodigoBaseValorContabil.put("6119", "43");
        hmCodigoBaseValorContabil.put("6120", "43");
        hmCodigoBaseValorContabil.put("6122", "43");
        hmCodigoBaseValorContabil.put("6123", "43");
        hmCodigoBaseValorContabil.put("6124", "43");
        hmCodigoBaseValorContabil.put("6125", "43");
        hmCodigoBaseValorContabil.put("6151", "43");
        hmCodigoBaseValorContabil.put("6152", "43");
        hmCodigoBaseValorContabil.put("6153", "43");
        hmCodigoBaseValorContabil.put("6155", "43");
        hmCodigoBaseValorContabil.put("6156", "43");
        hmCodigoBaseValorContabil.put("6201", "43");
        hmCodigoBaseValorContabil.put("6202", "43");
        hmCodigoBaseValorContabil.put("6205", "43");
        hmCodigoBaseValorContabil.put("6206", "43");
        hmCodigoBaseValorContabil.put("6207", "43");
        hmCodigoBaseValorContabil.put("6208", "43");
        hmCodigoBaseValorContabil.put("6209", "43");
        hmCodigoBaseValorContabil.put("6210", "43");
        hmCodigoBaseValorContabil.put("6251", "43");
        hmCodigoBaseValorContabil.put("6252", "43");
        hmCodigoBaseValorContabil.put("6253", "43");
        hmCodigoBaseValorContabil.put("6254", "43");
        hmCodigoBaseValorContabil.put("6255", "43");
        hmCodigoBaseValorContabil.put("6256", "43");
        hmCodigoBaseValorContabil.put("6257", "43");
        hmCodigoBaseValorContabil.put("6258", "43");
        hmCodigoBaseValorContabil.put("6301", "43");
        hmCodigoBaseValorContabil.put("6302", "43");
        hmCodigoBaseValorContabil.put("6303", "43");
        hmCodigoBaseValorContabil.put("6304", "43");
        hmCodigoBaseValorContabil.put("6305", "43");
        hmCodigoBaseValorContabil.put("6306", "43");
        hmCodigoBaseValorContabil.put("6307", "43");
        hmCodigoBaseValorContabil.put("6351", "43");
        hmCodigoBaseValorContabil.put("6352", "43");
        hmCodigoBaseValorContabil.put("6353", "43");
        hmCodigoBaseValorContabil.put("6354", "43");
        hmCodigoBaseValorContabil.put("6355", "43");
        hmCodigoBaseValorContabil.put("6356", "43");
        hmCodigoBaseValorContabil.put("6357", "43");
        hmCodigoBaseValorContabil.put("6359", "43");
        hmCodigoBaseValorContabil.put("6501", "43");
        hmCodigoBaseValorContabil.put("6502", "43");
        hmCodigoBaseValorContabil.put("6503", "43");
        hmCodigoBaseValorContabil.put("6651", "43");
        hmCodigoBaseValorContabil.put("6658", "43");
        hmCodigoBaseValorContabil.put("6660", "43");
        hmCodigoBaseValorContabil.put("6932", "43");
        //SAIDAS FORA DO PAIS
        hmCodigoBaseValorContabil.put("7101", "44");
        // The twenty 7xxx keys here match the "34" group of the first table and give "44".
        hmCodigoBaseValorContabil.put("7102", "44");
        hmCodigoBaseValorContabil.put("7105", "44");
        hmCodigoBaseValorContabil.put("7106", "44");
        hmCodigoBaseValorContabil.put("7127", "44");
        hmCodigoBaseValorContabil.put("7201", "44");
        hmCodigoBaseValorContabil.put("7202", "44");
        hmCodigoBaseValorContabil.put("7205", "44");
        hmCodigoBaseValorContabil.put("7206", "44");
        hmCodigoBaseValorContabil.put("7207", "44");
        hmCodigoBaseValorContabil.put("7210", "44");
        hmCodigoBaseValorContabil.put("7211", "44");
        hmCodigoBaseValorContabil.put("7251", "44");
        hmCodigoBaseValorContabil.put("7301", "44");
        hmCodigoBaseValorContabil.put("7358", "44");
        hmCodigoBaseValorContabil.put("7501", "44");
        hmCodigoBaseValorContabil.put("7651", "44");
        hmCodigoBaseValorContabil.put("7654", "44");
        hmCodigoBaseValorContabil.put("7930", "44");
        hmCodigoBaseValorContabil.put("7949", "44");
        //SAIDAS DENTRO DO ESTADO VINCULADAS A ATIVO
        hmCodigoBaseValorContabil.put("5401", "45");
        // The "45" keys match the first table's "35" keys, so "5651", "5658" and "5660" give "41"
        // while their 565x–566x neighbours give "45".
        hmCodigoBaseValorContabil.put("5402", "45");
        hmCodigoBaseValorContabil.put("5403", "45");
        hmCodigoBaseValorContabil.put("5405", "45");
        hmCodigoBaseValorContabil.put("5408", "45");
        hmCodigoBaseValorContabil.put("5409", "45");
        hmCodigoBaseValorContabil.put("5410", "45");
        hmCodigoBaseValorContabil.put("5411", "45");
        hmCodigoBaseValorContabil.put("5412", "45");
        hmCodigoBaseValorContabil.put("5413", "45");
        hmCodigoBaseValorContabil.put("5414", "45");
        hmCodigoBaseValorContabil.put("5415", "45");
        hmCodigoBaseValorContabil.put("5652", "45");
        hmCodigoBaseValorContabil.put("5653", "45");
        hmCodigoBaseValorContabil.put("5654", "45");
        hmCodigoBaseValorContabil.put("5655", "45");
        hmCodigoBaseValorContabil.put("5656", "45");
        hmCodigoBaseValorContabil.put("5657", "45");
        hmCodigoBaseValorContabil.put("5659", "45");
        hmCodigoBaseValorContabil.put("5661", "45");
        hmCodigoBaseValorContabil.put("5662", "45");
        //SAIDAS FORA DO ESTADO VINCULADAS A ATIVO
        hmCodigoBaseValorContabil.put("6401", "45");
        // Same keys as the 6xxx "35" group of the first table, each giving "45".
        hmCodigoBaseValorContabil.put("6402", "45");
        hmCodigoBaseValorContabil.put("6403", "45");
        hmCodigoBaseValorContabil.put("6404", "45");
        hmCodigoBaseValorContabil.put("6408", "45");
        hmCodigoBaseValorContabil.put("6409", "45");
        hmCodigoBaseValorContabil.put("6410", "45");
        hmCodigoBaseValorContabil.put("6411", "45");
        hmCodigoBaseValorContabil.put("6412", "45");
        hmCodigoBaseValorContabil.put("6413", "45");
        hmCodigoBaseValorContabil.put("6414", "45");
        hmCodigoBaseValorContabil.put("6415", "45");
        hmCodigoBaseValorContabil.put("6652", "45");
        hmCodigoBaseValorContabil.put("6653", "45");
        hmCodigoBaseValorContabil.put("6654", "45");
        hmCodigoBaseValorContabil.put("6655", "45");
        hmCodigoBaseValorContabil.put("6656", "45");
        hmCodigoBaseValorContabil.put("6657", "45");
        hmCodigoBaseValorContabil.put("6659", "45");
        hmCodigoBaseValorContabil.put("6661", "45");
        hmCodigoBaseValorContabil.put("6662", "45");
        //SAIDAS FORA DO PAIS VINCULADAS A ATIVO
        //NADA
        //SAIDAS DENTRO DO ESTADO COM ST
        hmCodigoBaseValorContabil.put("5551", "46");
        // ST saídas with leading 5, 6 and 7 all give "46".
        hmCodigoBaseValorContabil.put("5552", "46");
        hmCodigoBaseValorContabil.put("5553", "46");
        hmCodigoBaseValorContabil.put("5554", "46");
        hmCodigoBaseValorContabil.put("5555", "46");
        hmCodigoBaseValorContabil.put("5556", "46");
        hmCodigoBaseValorContabil.put("5557", "46");
        //SAIDAS FORA DO ESTADO COM ST
        hmCodigoBaseValorContabil.put("6551", "46");
        // Same 6xxx ST keys as the first table, giving "46".
        hmCodigoBaseValorContabil.put("6552", "46");
        hmCodigoBaseValorContabil.put("6553", "46");
        hmCodigoBaseValorContabil.put("6554", "46");
        hmCodigoBaseValorContabil.put("6556", "46");
        hmCodigoBaseValorContabil.put("6557", "46");
        //SAIDAS FORA DO PAIS COM ST
        hmCodigoBaseValorContabil.put("7551", "46");
        // Only "7551", "7553" and "7556" carry "46" with a leading 7.
        hmCodigoBaseValorContabil.put("7553", "46");
        hmCodigoBaseValorContabil.put("7556", "46");
        //SAIDAS NAO MAPEADAS (PADRAO)
        hmCodigoBaseValorContabil.put("9999", "49");

        //todos os codigos de saidas
        codigosVlBaseSaidas.add("41");
        // The "49" value pairs with the "9999" default of the base table, which
        // getCodigoBaseValorContabil returns for unmatched CFOPs whose first character is not 1, 2
        // or 3.
        codigosVlBaseSaidas.add("43");
        codigosVlBaseSaidas.add("44");
        codigosVlBaseSaidas.add("45");
        codigosVlBaseSaidas.add("46");
        // The list now holds every saída value of the base table, so each base result belongs to
        // exactly one of this list and codigosVlBaseEntradas.
        codigosVlBaseSaidas.add("49");

        //DEBITOS AO ESTADO
        hmCodigoRAISDebitos = new HashMap<String, String>();
        // Keys here are two-character apuração codes, not CFOPs. A lookup of "022" or "2" finds
        // nothing, takes the "99" fallback and gives "52".
        hmCodigoRAISDebitos.put("22", "51");
        hmCodigoRAISDebitos.put("99", "52");
        hmCodigoRAISDebitos.put("21", "53");
        hmCodigoRAISDebitos.put("31", "54");
        // "20" and "28" both resolve to "59", so the mapping cannot be reversed: a "59" line does
        // not tell which apuração code produced it.
        hmCodigoRAISDebitos.put("20", "59");
        hmCodigoRAISDebitos.put("28", "59");
        //CREDITOS
        hmCodigoRAISCreditos = new HashMap<String, String>();
        // The credit map has no "22", "31", "20" or "28" keys, so those codes, which have their
        // own debit lines, fall back to "63" when passed to getCodigoLinhaGIARaisCredito.
        hmCodigoRAISCreditos.put("11", "61");
        hmCodigoRAISCreditos.put("12", "62");
        // The "99" entry is also the fallback target; without it, every unmatched credit lookup
        // would return null.
        hmCodigoRAISCreditos.put("99", "63");
        // "21" gives "64" here and "53" in the debit map.
        hmCodigoRAISCreditos.put("21", "64");
    }


    /**
     * Looks the CFOP up in hmCodigoValorContabil and, when no non-empty value is found, picks a
     * default by the first character: "1", "2" or "3" read the "4999" entry, anything else reads
     * "9999". For example, "1101" returns "11" directly, "1999" has no entry and returns "19", and
     * "5999" returns "39". Whenever the method returns, the result is non-null while both default
     * entries exist.
     */
    public static String getCodigoValorContabil(String cfop) {
        String codigo = hmCodigoValorContabil.get(cfop);
        if (codigo == null || "".equals(codigo)) {
            // substring(0, 1) needs at least one character. An empty cfop finds no entry and then
            // throws StringIndexOutOfBoundsException here, and a null cfop gets null from
            // HashMap.get and then throws NullPointerException here.
            String initCfop = cfop.substring(0, 1);
            // Only the first character is tested, so "1x" or "3ABC" count as entradas and receive
            // "19", while "4100", "8000" or "A101" receive the saída default "39".
            if ("1".equals(initCfop) || "2".equals(initCfop) || "3".equals(initCfop)) {
                codigo = hmCodigoValorContabil.get("4999");
            } else {
                // This branch also catches first characters outside 1 to 9, such as letters or
                // "0", since only three characters are sent to the entrada default.
                codigo = hmCodigoValorContabil.get("9999");
            }
        }
        // The result can be classified with isCodigoVlContabilEntrada or isCodigoVlContabilSaidas,
        // and exactly one of them accepts it.
        return codigo;
    }

    /**
     * Uses the same lookup and fallback as getCodigoValorContabil against
     * hmCodigoBaseValorContabil: "1101" returns "21", an unmatched "1999" returns "29" and an
     * unmatched "5999" returns "49". Because the two tables share keys, the result for any CFOP
     * here is the getCodigoValorContabil result plus ten.
     */
    public static String getCodigoBaseValorContabil(String cfop) {
        String codigo = hmCodigoBaseValorContabil.get(cfop);
        if (codigo == null || "".equals(codigo)) {
            // Same empty and null behaviour as the valor contabil lookup: an empty cfop throws at
            // this substring call and a null cfop throws NullPointerException.
            String initCfop = cfop.substring(0, 1);
            if ("1".equals(initCfop) || "2".equals(initCfop) || "3".equals(initCfop)) {
                codigo = hmCodigoBaseValorContabil.get("4999");
            } else {
                codigo = hmCodigoBaseValorContabil.get("9999");
            }
        }
        // The result can be classified with isCodigoVlBaseEntradas or isCodigoVlBaseSaidas, not
        // with the contábil checks.
        return codigo;
    }

    /**
     * Looks up the apuração code in hmCodigoRAISDebitos, and any miss returns the "99" entry; this
     * includes a null argument, since HashMap.get(null) returns null when no null key is stored.
     * For example, "21" gives "53", "28" gives "59" and "77" gives "52". Unlike the CFOP lookups,
     * there is no first-character test, so an empty string is just another miss and nothing here
     * throws.
     */
    public static String getCodigoLinhaGIARaisDebito(String cdTxApuracao) {
        String codigo = hmCodigoRAISDebitos.get(cdTxApuracao);
        // Only a null result triggers the fallback here, unlike the CFOP lookups, which also treat
        // an empty value as a miss.
        if (codigo == null) {
            codigo = hmCodigoRAISDebitos.get("99");
        }
        // A direct lookup of "99" and any unknown code both return "52", so the caller cannot tell
        // them apart from the result.
        return codigo;
    }

    /**
     * Credit counterpart of getCodigoLinhaGIARaisDebito, reading hmCodigoRAISCreditos: "11" gives
     * "61", "21" gives "64" and any other code, null included, gives "63", the value of the "99"
     * entry.
     */
    public static String getCodigoLinhaGIARaisCredito(String cdTxApuracao) {
        String codigo = hmCodigoRAISCreditos.get(cdTxApuracao);
        if (codigo == null) {
            // The fallback reads the same map, so a debit-only code such as "22" gets the credit
            // default "63", not a debit line.
            codigo = hmCodigoRAISCreditos.get("99");
        }
        // As with debits, "99" and unknown codes return the same "63".
        return codigo;
    }

    /**
     * ArrayList.contains scans the eight entries with String.equals, so a null or differently
     * padded code returns false. Every value getCodigoValorContabil returns for a CFOP starting
     * with 1, 2 or 3, or for the literal "4999", is accepted here.
     */
    public static boolean isCodigoVlContabilEntrada(String codigo) {
        return codigosVlContabilEntradas.contains(codigo);
    }

    /**
     * Accepts the entrada values of the base table. A contábil entrada code such as "11" is
     * rejected, so each result must be checked with the method that matches the table that
     * produced it.
     */
    public static boolean isCodigoVlBaseEntradas(String codigo) {
        return codigosVlBaseEntradas.contains(codigo);
    }

    /**
     * Accepts the six saída values. getCodigoValorContabil returns one of them for every CFOP not
     * starting with 1, 2 or 3, except the literal "4999", which returns "19".
     */
    public static boolean isCodigoVlContabilSaidas(String codigo) {
        return codigosVlContabilSaidas.contains(codigo);
    }

    /**
     * Saída check for the base table: "41", "43" to "46" and "49". A result of
     * getCodigoBaseValorContabil for a CFOP not starting with 1, 2 or 3, other than "4999", lands
     * here.
     */
    public static boolean isCodigoVlBaseSaidas(String codigo) {
        return codigosVlBaseSaidas.contains(codigo);
    }

}
