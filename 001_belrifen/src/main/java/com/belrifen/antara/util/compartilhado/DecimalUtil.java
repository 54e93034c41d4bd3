/*
 * Decimal arithmetic helpers for doubles and other Numbers that mostly convert each operand to
 * BigDecimal through its decimal text, which for a Double is the short form Double.toString
 * prints. The add, subtract and divide paths first fix both operands at 15 fraction digits, then
 * compute, then round to the caller's scale. The varargs forms fold left and round after every
 * step. Every BigDecimal rounding step except the FLOOR in roundDoublePesQuadrados reads one
 * shared static mode. That mode is HALF_EVEN until setRoundingMode changes it for every caller in
 * the process.
 */
package com.belrifen.antara.util.compartilhado;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class DecimalUtil {

    /**
     * Read only through getRoundingMode, which fills in HALF_EVEN while this is null, so passing
     * null to setRoundingMode restores HALF_EVEN.
     */
    private static RoundingMode roundingMode;

    /**
     * NaN and infinite input give 0. Other values go through Double.toString, so 2.675 is read as
     * the digits 2.675 rather than its binary expansion, and it rounds to 2.68 under HALF_EVEN,
     * while 2.665 gives 2.66.
     */
    public static Double roundDouble(double valor, int casasDecimais) {
        if (!Double.isNaN(valor) && !Double.isInfinite(valor)) {
            BigDecimal decimal = new BigDecimal(getDouble(valor).toString()).setScale(casasDecimais, getRoundingMode());
            return decimal.doubleValue();

        } else {
            return new Double(0);
        }
    }

    /**
     * Formats with four extra fraction digits, then drops them to cut the value off instead of
     * rounding it. The result always uses '.' as its decimal mark and has no grouping marks. For
     * example, 1234.567 with 2 places gives "1234.56" in a locale that uses ',' for grouping.
     */
    public static String truncate(double valor, int casasDecimais) {
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();

        String separadorMilhar = dfs.getGroupingSeparator() + "";
        String separadorDecimal = dfs.getMonetaryDecimalSeparator() + "";

        DecimalFormat df = new DecimalFormat();
        // The extra digits are cut off below. DecimalFormat rounds only at the last of them, so a
        // double just under a cent (0.7 * 3 = 2.0999999999999996) still gives 2.10, while 12.3996
        // gives 12.39.
        df.setMaximumFractionDigits(casasDecimais + 4);
        df.setMinimumFractionDigits(casasDecimais);

        String retorno = df.format(valor);
        // With no separator in the output, as with 0 places and a whole value, pos is -1, so the
        // substring covers the whole string and the guard below leaves it uncut.
        int pos = retorno.indexOf(separadorDecimal);
        String aux = retorno.substring(pos + 1);

        if (pos > -1 && aux.length() > casasDecimais)
            retorno = retorno.substring(0, pos + 1 + casasDecimais);

        retorno = retorno.replaceAll("[" + separadorMilhar + "]", "");
        retorno = retorno.replaceAll("[" + separadorDecimal + "]", ".");

        return retorno;
    }

    public static Double truncateDouble(double valor, int casasDecimais) {
        return new Double(truncate(valor, casasDecimais));
    }

    /**
     * Verifica se dois valores não são equivalentes levando em conta uma
     * margem de erro.
     *
     * @param double1
     * @param double2
     * @param tolerancia
     * @return True se são diferentes, false se não são diferentes.
     */
    public static Boolean isValorDiferente(Double double1, Double double2, Double tolerancia) {

        // A null tolerance means 0.000001. The difference is rounded to 6 places first, so
        // 1.0000004 and 1.0 differ by 0.000000 and count as equal. The test is strict, so a
        // difference exactly equal to the tolerance also counts as equal.
        if (tolerancia == null) {
            tolerancia = new Double(0.000001);
        }

        if (double1 != null && double2 != null) {
            if (Math.abs(subtrair(double1, double2, 6).doubleValue()) > tolerancia.doubleValue()) {
                return true;
            }
        } else {
            // Both values null also counts as different.
            return true;
        }

        return false;
    }

    /**
     * getDouble turns each null into 0.0 first, so here a null value compares as zero and a null
     * tolerance becomes 0 rather than 0.000001.
     */
    public static Boolean isValorDiferente(Number number1, Number number2, Number tolerancia) {
        return DecimalUtil.isValorDiferente(getDouble(number1), getDouble(number2), getDouble(tolerancia));
    }

    /**
     * Rounding compounds across steps: with scale 2, 0.005 + 0.005 gives 0.01, then adding 0.005
     * gives 0.015, which rounds to 0.02. Null elements count as 0, and fewer than two values
     * throws IllegalArgumentException.
     */
    public static Double somar(int scale, Number... valores) {
        if (valores.length < 2) {
            throw new IllegalArgumentException("Deve ser passado pelo menos dois valores.");
        }
        Number result = valores[0];

        for (int i = 1; i < valores.length; i++) {
            result = somar(result, valores[i], scale);
        }

        return new Double(result.doubleValue());
    }

    /**
     * The BigDecimal overload repeats the 15-digit step and passes both operands back through
     * double before rounding the sum to scale.
     */
    public static Double somar(Number valor1, Number valor2, int scale) {
        BigDecimal bdValor1 = new BigDecimal(getDouble(valor1).toString()).setScale(15, getRoundingMode());
        BigDecimal bdValor2 = new BigDecimal(getDouble(valor2).toString()).setScale(15, getRoundingMode());

        return new Double(somar(bdValor1, bdValor2, scale).doubleValue());
    }

    private static Double getDouble(Number number) {
        return number == null ? 0 : number.doubleValue();
    }

    /**
     * No rounding: the exact sum of the two decimal texts, so 0.1 + 0.2 gives 0.3 instead of
     * 0.30000000000000004.
     */
    public static Double somar(Number valor1, Number valor2) {
        BigDecimal bdValor1 = new BigDecimal(getDouble(valor1).toString());
        BigDecimal bdValor2 = new BigDecimal(getDouble(valor2).toString());
        return new Double(bdValor1.add(bdValor2).doubleValue());
    }

    /**
     * Same left fold as the varargs somar, with each difference rounded to scale before the next
     * value is taken off.
     */
    public static Double subtrair(int scale, Number... valores) {
        if (valores.length < 2) {
            throw new IllegalArgumentException("Deve ser passado pelo menos dois valores.");
        }

        Number result = valores[0];

        for (int i = 1; i < valores.length; i++) {
            result = subtrair(result, valores[i], scale);
        }

        return new Double(result.doubleValue());
    }

    public static Double subtrair(Number minuendo, Number subtraendo, int scale) {
        BigDecimal bdMinuendo = new BigDecimal(getDouble(minuendo).toString()).setScale(15, getRoundingMode());
        BigDecimal bdSubtraendo = new BigDecimal(getDouble(subtraendo).toString()).setScale(15, getRoundingMode());

        return new Double(subtrair(bdMinuendo, bdSubtraendo, scale).doubleValue());
    }

    /**
     * Reads Number.toString directly with no null-to-zero step, and the product keeps its full
     * scale, so 1.25 × 0.4 gives 0.500.
     */
    public static Double multiplicar(Number multiplicando, Number multiplicador) {
        BigDecimal bdMultiplicando = new BigDecimal(multiplicando.toString());
        BigDecimal bdMultiplicador = new BigDecimal(multiplicador.toString());
        return new Double(multiplicar(bdMultiplicando, bdMultiplicador).doubleValue());
    }

    public static Double multiplicar(int scale, Number... valores) {
        if (valores.length < 2) {
            throw new IllegalArgumentException("Deve ser passado pelo menos dois valores.");
        }

        Number result = valores[0];
        for (int i = 1; i < valores.length; i++) {
            result = multiplicar(result, valores[i], scale);
        }
        return new Double(result.doubleValue());
    }

    public static Double multiplicar(Number multiplicando, Number multiplicador, int scale) {
        BigDecimal bdMultiplicando = new BigDecimal(multiplicando.toString());
        BigDecimal bdMultiplicador = new BigDecimal(multiplicador.toString());

        return new Double(multiplicar(bdMultiplicando, bdMultiplicador, scale).doubleValue());
    }

    public static Double dividir(Number dividendo, Number divisor, int scale) {
        BigDecimal bdDivisor = new BigDecimal(divisor.toString()).setScale(15, getRoundingMode());
        BigDecimal bdDividendo = new BigDecimal(dividendo.toString()).setScale(15, getRoundingMode());
        return new Double(dividir(bdDividendo, bdDivisor, scale).doubleValue());
    }

    /**
     * BigDecimal inputs pass through double first, so digits beyond a double's precision are lost
     * before adding.
     */
    public static BigDecimal somar(BigDecimal valor1, BigDecimal valor2, int scale) {
        BigDecimal bdValor1 = new BigDecimal(getDouble(valor1).toString()).setScale(15, getRoundingMode());
        BigDecimal bdValor2 = new BigDecimal(getDouble(valor2).toString()).setScale(15, getRoundingMode());
        BigDecimal resultado = bdValor1.add(bdValor2);
        return resultado.setScale(scale, getRoundingMode());
    }

    public static BigDecimal subtrair(BigDecimal minuendo, BigDecimal subtraendo, int scale) {
        BigDecimal bdMinuendo = new BigDecimal(getDouble(minuendo).toString()).setScale(15, getRoundingMode());
        BigDecimal bdSubtraendo = new BigDecimal(getDouble(subtraendo).toString()).setScale(15, getRoundingMode());
        BigDecimal resultado = bdMinuendo.subtract(bdSubtraendo);
        return resultado.setScale(scale, getRoundingMode());
    }

    public static BigDecimal multiplicar(BigDecimal multiplicando, BigDecimal multiplicador) {
        BigDecimal bdMultiplicando = new BigDecimal(multiplicando.toString());
        BigDecimal bdMultiplicador = new BigDecimal(multiplicador.toString());
        return bdMultiplicando.multiply(bdMultiplicador);
    }

    public static BigDecimal multiplicar(BigDecimal multiplicando, BigDecimal multiplicador, int scale) {
        BigDecimal bdMultiplicando = new BigDecimal(multiplicando.toString());
        BigDecimal bdMultiplicador = new BigDecimal(multiplicador.toString());
        BigDecimal retorno = bdMultiplicando.multiply(bdMultiplicador);
        return retorno.setScale(scale, getRoundingMode());
    }

    /**
     * The quotient is rounded twice, first to the dividend's 15 digits and then to scale, so 1 / 3
     * at scale 2 gives 0.333333333333333 and then 0.33. A zero divisor makes divide throw
     * ArithmeticException.
     */
    public static BigDecimal dividir(BigDecimal dividendo, BigDecimal divisor, int scale) {
        BigDecimal bdDivisor = new BigDecimal(divisor.toString()).setScale(15, getRoundingMode());
        BigDecimal bdDividendo = new BigDecimal(dividendo.toString()).setScale(15, getRoundingMode());
        return bdDividendo.divide(bdDivisor, getRoundingMode()).setScale(scale, getRoundingMode());
    }

    public static Boolean possuiDecimais(Double number) {
        int numberInt = number.intValue();
        // Compares against the truncated integer part, so a negative number such as -1.5 gives
        // true as well.
        return (number - numberInt != 0);
    }

    /**
     * Removes every '.', so "12.34" gives 1234 and "1.234.567" gives 1234567. A ',' stays in and
     * makes parseLong throw NumberFormatException.
     */
    public static Long intValueComCasasDecimais(String number) {
        return Long.parseLong(number.replaceAll("\\.", ""));
    }

    /**
     * Rebuilds the fraction as "0.xy" from the rounded text, so 12.3 gives 0.3 and -3.45 gives
     * 0.45, because the sign never reaches the result.
     */
    public static Double retornaDecimais(Double number) {
        String n = new BigDecimal(DecimalUtil.roundDouble(number, 2).toString()).toPlainString();
        String t = "";
        for (int i = 0; i < n.length(); i++) {
            if (n.substring(i, i + 1).equals(",") || n.substring(i, i + 1).equals(".")) {
                // The plain string never has ',' or an exponent, and a whole value such as
                // 1.0E10 has no '.', so it gives 0.00.
                if (i + 2 > n.length()) {
                    t = "0.00";
                } else if (i + 3 > n.length()) {
                    t = "0." + n.substring(i + 1, i + 2) + "0";
                } else {
                    t = "0." + n.substring(i + 1, i + 2) + n.substring(i + 2, i + 3);
                }
                break;
            }
        }
        if (t.equals("")) {
            t = "0.00";
        }
        number = Double.parseDouble(t);
        number = DecimalUtil.roundDouble(number, 2);
        return number;
    }

    /**
     * Keeps the characters before the first '.', dropping the fraction toward zero: 7.9 gives 7.0
     * and -2.7 gives -2.0.
     */
    public static Double retornaValorRedondo(Double number) {
        String n = "";
        n = new BigDecimal(number.toString()).toPlainString();
        String r = "";
        for (int i = 0; i < n.length(); i++) {
            if (n.substring(i, i + 1).equals(",") || n.substring(i, i + 1).equals(".")) {
                break;
            } else {
                r += n.substring(i, i + 1);
            }
        }
        if (!r.equals(null)) {
            r += ".00";
        }
        number = DecimalUtil.roundDouble(Double.parseDouble(r), 2);
        return number;
    }

    /**
     * Rounds after multiplying and again after dividing by 100: 19.99 at 7.5 gives 149.925, then
     * 149.92, then 1.4992, then 1.50.
     */
    public static Double calculaPorcentagem(Double valor, Double taxa) {
        BigDecimal bdMultiplicando = new BigDecimal(valor.toString());
        BigDecimal bdMultiplicador = new BigDecimal(taxa.toString());

        BigDecimal produto = DecimalUtil.multiplicar(bdMultiplicando, bdMultiplicador, 2);
        return DecimalUtil.dividir(produto, Integer.valueOf(100), 2);
    }

    /**
     * Plain double remainder, which takes the dividend's sign: -7 % 3 gives -1.0, and a zero
     * divisor gives NaN.
     */
    public static Double resto(Double dividendo, Double divisor) {
        return dividendo % divisor;
    }

    public static Double relacao(Number valorTotal, Number valorRelacao) {
        return relacao(valorTotal, valorRelacao, 2);
    }

    public static Double relacao(Number valorTotal, Number valorRelacao, int scale) {
        return relacao(valorTotal, valorRelacao, scale, true);
    }

    /**
     * Gives valorRelacao as a percentage of valorTotal: 50 of 200 gives 5000.00 / 200 = 25.00.
     * With the flag cleared, a zero total makes the division throw ArithmeticException.
     */
    public static Double relacao(Number valorTotal, Number valorRelacao, int scale, boolean ignoraDivisaoPorZero) {
        if (ignoraDivisaoPorZero && valorTotal != null && valorTotal.doubleValue() <= 0) {
            return 0d;
        }
        final Double v1 = multiplicar(valorRelacao, Integer.valueOf(100), scale);
        final Double v2 = dividir(v1, valorTotal, scale);
        return v2;
    }

    /**
     * Uses raw double arithmetic, so 10 on a total of 200 gives "VAT 5.0%". A zero total with a
     * nonzero valorFrete gives Infinity, which roundDouble turns into "VAT 0.0%".
     */
    public static String calculaEnunciado(Double valorTotal, Double valorFrete) {
        String resposta = "VAT ";

        if (valorFrete == 0) {
            resposta += "0,00";
        } else {
            Double porcentagem = ((valorFrete * 100) / valorTotal) + 0;
            resposta += DecimalUtil.roundDouble(porcentagem, 2).toString();
        }

        resposta += "%";

        return resposta;
    }

    /**
     * Percentage change of d against e: 110 against 100 gives (1.1 − 1) × 100 = 10.0. A quotient
     * that rounds to 0 at 5 places, such as 0.000001 against 100, returns 0 instead of −100.
     */
    public static Double porcentagemEmRelacao(Double d, Double e) {
        if (DecimalUtil.isNumeroInvalido(d) || DecimalUtil.isNumeroInvalido(e)) {
            return new Double(0);
        }
        Double result = DecimalUtil.dividir(d, e, 5);
        if (result != 0) {
            result = DecimalUtil.multiplicar(DecimalUtil.subtrair(result, Integer.valueOf(1), 5), Integer.valueOf(100), 5);
        }
        return result;
    }

    public static boolean isNumeroInvalido(Double d) {
        return (d == null || d.isNaN() || d.isInfinite() || d == 0);
    }

    /**
     * "1,5" gives 1.5, but "1.234,5" becomes "1.234.5", which makes parseDouble throw
     * NumberFormatException.
     */
    public static Double parseDouble(String value) {
        return Double.parseDouble(value.replace(",", "."));
    }

    public static boolean isNumeroPar(int i) {
        return (i % 2 == 0);
    }

    /**
     * Unlike roundDouble, a NaN or infinite Double reaches the BigDecimal constructor, which
     * throws NumberFormatException.
     */
    public static Double arredondar(Number number, int scale) {
        if (number == null) {
            return null;
        }
        final BigDecimal bigDecimal = new BigDecimal(number.toString()).setScale(scale, getRoundingMode());
        return bigDecimal.doubleValue();
    }

    private static RoundingMode getRoundingMode() {
        if (roundingMode == null) {
            roundingMode = RoundingMode.HALF_EVEN;
        }
        return roundingMode;
    }

    /**
     * Affects every later call in the process except truncate and the FLOOR in
     * roundDoublePesQuadrados.
     */
    public static void setRoundingMode(RoundingMode roundingMode) {
        DecimalUtil.roundingMode = roundingMode;
    }

    /**
     * When min exceeds max the result is min.
     */
    public static Double between(Double min, Double max, Double value) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Quando o peso for negativo, arredonda para quantidade negativa
     *
     * @param quantidade - Quantidade de peso
     * @param arredondamentoDigitos - Digito do arredondamento
     * @return Quantidade arredondada para baixo ao múltiplo do valor de arredondamento ou a mesma quantidade
     */
    public static Double roundDoublePesQuadrados(final double quantidade, final Double arredondamentoDigitos) {
        // Floors to a multiple of the step: 10.7 with step 0.5 gives 21.4, floored to 21, which
        // gives 10.5. With the same step, -1.2 gives -2.4, floored to -3, which gives -1.5.
        if (arredondamentoDigitos != null && arredondamentoDigitos > 0) {
            final BigDecimal passo = new BigDecimal(arredondamentoDigitos.toString());
            return new BigDecimal(Double.toString(quantidade)).divide(passo, 0, RoundingMode.FLOOR).multiply(passo).doubleValue();
        }
        return quantidade;
    }
}
