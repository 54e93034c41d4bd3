/*
 * Converts per-day values between date-keyed maps and lists of Object[] rows, and sums dated
 * quantities per day after converting them to a single presentation unit. The map helpers need no
 * collaborator. The grouping path reads the target unit from a ManagementColumn and converts
 * through FatorConversaoBO, which only the one-argument constructor sets.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class ColumnQueryUtil {

    /**
     * Stays null when the no-arg constructor is used. It is read only when a record's unit differs
     * from the presentation unit.
     */
    private FatorConversaoBO fatorConversaoBO;

    /**
     * One dated amount in a unit of measure. The outer class writes quantidade directly while
     * grouping, and acumular adds later amounts into it.
     */
    public static class Quantidade {
        private LocalDate data;
        private Double quantidade;
        private Integer idUnidadeMedida;

        public Quantidade(LocalDate data, Double quantidade, Integer idUnidadeMedida) {
            this.data = data;
            this.quantidade = quantidade;
            this.idUnidadeMedida = idUnidadeMedida;
        }

        public Quantidade() {
        }

        public LocalDate getData() {
            return data;
        }

        /**
         * Adds qt to this record's own total through DecimalUtil.somar, which receives 2 as its
         * first argument. Grouping uses it to merge records that fall on the same date.
         */
        public void acumular(Double qt) {
            this.quantidade = DecimalUtil.somar(2, this.quantidade, qt);
        }

        public Integer getIdUnidadeMedida() {
            return idUnidadeMedida;
        }

        public Double getQuantidade() {
            return quantidade;
        }
    }

    public ColumnQueryUtil() {
    }

    public ColumnQueryUtil(FatorConversaoBO fatorConversaoBO) {
        this.fatorConversaoBO = fatorConversaoBO;
    }

    /**
     * Creates one zero entry per calendar day. The end day is excluded and the time of day is
     * dropped. For example, a start at day D 00:00 and an end at D+3 10:00 give keys D, D+1 and
     * D+2. An interval starting and ending on the same date gives an empty map.
     */
    public HashMap<LocalDate, Double> initializeHash(final Interval periodo) {
        HashMap<LocalDate, Double> hash = new HashMap<>();
        LocalDate dateStart = periodo.getStart().toLocalDate();
        while (dateStart.isBefore(periodo.getEnd().toLocalDate())) {
            hash.put(dateStart, 0D);
            dateStart = dateStart.plusDays(1);
        }
        return hash;
    }

    /**
     * Scans every key and returns the value of the one equal to localDate. A missing date gives 0,
     * but a key mapped to null gives null.
     */
    public Double getValue(final HashMap<LocalDate, Double> hash, final LocalDate localDate) {
        for (LocalDate key : hash.keySet()) {
            if (key.equals(localDate)) {
                return hash.get(key);
            }
        }
        return 0D;
    }

    /**
     * The shape is taken from the first row alone, so all rows must match it. A row {y, m, d, 5L}
     * becomes the key LocalDate(y, m, d) with the value 5.0. A value that is neither Long nor
     * Double throws ClassCastException. When two rows fall on the same date, the later row's value
     * replaces the earlier one.
     */
    public HashMap<LocalDate, Double> listToHash(final List<Object[]> list) {
        HashMap<LocalDate, Double> hash = new HashMap<>();
        if (list == null || list.size() == 0) {
            return hash;
        }
        boolean isLocalDate = list.get(0)[0] instanceof LocalDate;
        // Rows are either {date, value} or {year, month, day, value}
        int valueIndex = isLocalDate ? 1 : 3;
        LocalDate date;
        for (Object[] objects : list) {
            if (isLocalDate) {
                date = (LocalDate) objects[0];
            } else {
                date = new LocalDate((Integer) objects[0], (Integer) objects[1], (Integer) objects[2]);
            }
            hash.put(date, objects[valueIndex] instanceof Long ? ((Long) objects[valueIndex]).doubleValue() : (Double) objects[valueIndex]);
        }
        return hash;
    }

    /**
     * Each row is {LocalDate, Double}. Rows follow HashMap iteration order, not date order.
     */
    public List<Object[]> hashToList(final HashMap<LocalDate, Double> hashResult) {
        Object[] objects = null;
        List<Object[]> result = new ArrayList<>();
        for (LocalDate key : hashResult.keySet()) {
            objects = new Object[2];
            objects[0] = key;
            objects[1] = hashResult.get(key);
            result.add(objects);
        }
        return result;
    }

    /**
     * Turns {year, month, day, value} rows into {java.util.Date, value} rows. Each Date marks the
     * start of that day in the JVM default time zone. A null list throws NullPointerException.
     */
    public List<Object[]> timesTampToLocalDate(final List<Object[]> list) {
        List<Object[]> result = new ArrayList<>();
        LocalDate date = null;
        for (Object[] objects : list) {
            date = new LocalDate((Integer) objects[0], (Integer) objects[1], (Integer) objects[2]);
            result.add(new Object[]{date.toDateTimeAtStartOfDay().toDate(), objects[3]});
        }
        return result;
    }

    public String getData(final ManagementColumn column, final String parameterName) {
        return column.getDataFor(parameterName);
    }

    /**
     * The target unit is the integer in the column's "Unidade-Medida-Apresentacao" parameter. When
     * that parameter is absent, the first record's unit becomes the target for all records. The
     * quantity of each input record is overwritten with its converted value. The first record seen
     * for a date becomes that day's accumulator, so the returned map values are some of the input
     * objects themselves, in no date order. A non-numeric parameter throws NumberFormatException.
     */
    protected Collection<Quantidade> agrupaQuantidadeConvertendo(List<Quantidade> result, ManagementColumn column) {
        String unidadeMedida = getData(column, "Unidade-Medida-Apresentacao");
        Integer idUnidadeMedida = unidadeMedida == null ? null : Integer.parseInt(unidadeMedida);
        Map<LocalDate, Quantidade> hash = new HashMap<>();
        for (Quantidade value : result) {
            if (idUnidadeMedida == null) {
                idUnidadeMedida = value.getIdUnidadeMedida();
            }
            value.quantidade = converteUnidadeMedida(idUnidadeMedida, value);
            if (hash.containsKey(value.getData())) {
                hash.get(value.getData()).acumular(value.getQuantidade());
            } else {
                hash.put(value.getData(), value);
            }
        }
        return hash.values();
    }

    /**
     * Returns the amount unchanged when the units match, and converted when FatorConversaoBO knows
     * the pair. If FatorConversaoBO has no conversion for the pair, the record adds 0 to its day's
     * total.
     */
    private Double converteUnidadeMedida(Integer idUnidadeMedidaApresentacao, Quantidade quantidade) {
        if (idUnidadeMedidaApresentacao.equals(quantidade.getIdUnidadeMedida())) {
            return quantidade.getQuantidade();
        } else if (fatorConversaoBO.existsConversao(quantidade.getIdUnidadeMedida(), idUnidadeMedidaApresentacao)) {
            return fatorConversaoBO.converteValores(quantidade.getIdUnidadeMedida(), idUnidadeMedidaApresentacao, quantidade.getQuantidade());
        }
        return 0D;
    }

}
