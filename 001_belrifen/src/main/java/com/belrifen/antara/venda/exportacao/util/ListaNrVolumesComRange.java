/*
 * Builds a compact text of volume numbers, such as "1-3,5,7-8", by turning each distinct number
 * into a one-number range, merging it into an adjacent range or appending it, then sorting the
 * ranges by lower bound and merging neighbours that still touch. The ranges list holds the state,
 * so repeated addVolumes calls extend the same result, which toString reads.
 */
package com.belrifen.antara.venda.exportacao.util;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Queue;
import java.util.stream.Collectors;

import org.apache.commons.lang.math.LongRange;

public class ListaNrVolumesComRange {

    /**
     * Disjoint, non-touching ranges ordered by lower bound after each addVolumes call; a
     * PalletRange here is changed in place when it absorbs another.
     */
    private List<PalletRange> ranges = new ArrayList<>();

    public void addVolumes(List<Volume> volumes) {

        volumes.stream()
                .map(Volume::getNrVolume)
                .distinct()
                .sorted()
                .map( nrVolume -> new PalletRange(nrVolume))
                .forEach(this::incluirRange);

        // The merge pass below compares only queue neighbours, so the ranges must be ordered
        // first.
        ranges.sort(Comparator.naturalOrder());

        combinaTodosRangesAdjacentes();
    }

    private void incluirRange(PalletRange range) {

        // Takes only the first adjacent range, so with 1-3 and 5-6 held, a later 4 joins 1-3 to
        // make 1-4, leaving 1-4 and 5-6 for combinaTodosRangesAdjacentes to merge into 1-6.
        Optional<PalletRange> adjacentRange = ranges.stream()
                .filter(rangeExistente -> rangeExistente.isAdjacente(range))
                .findFirst();

        if (adjacentRange.isPresent()) {
            adjacentRange.ifPresent( rangeAdjacente -> rangeAdjacente.incluir(range));
        }
        else {
            ranges.add(range);
        }

    }

    /**
     * Procura e combina somente ranges adjacentes em relação ao range atual
     */
    private void combinaTodosRangesAdjacentes() {
        Queue<PalletRange> analisar = new LinkedList<>(ranges);

        while (analisar.size()>1) {
            PalletRange atual = analisar.poll();
            // Keeps absorbing the next range while it touches the growing current one; the first
            // gap ends the run, and the outer loop starts again from that range.
            while (!analisar.isEmpty() && atual.isAdjacente(analisar.peek())) {
                PalletRange rangeCombinar = analisar.poll();
                atual.incluir(rangeCombinar);
                ranges.remove(rangeCombinar);
            }
        }
    }

    @Override
    public String toString() {
        return ranges.stream()
                .map(PalletRange::toString)
                .collect(Collectors.joining(","));
    }

    private class PalletRange implements Comparable<PalletRange> {

        private LongRange numbersRange;

        PalletRange(Long nrVolume) {
            this.numbersRange = new LongRange(nrVolume);
        }

        boolean isAdjacente(PalletRange range) {
            // Widens this range by one on each side, so 3-5 is tested as 2-6: a range holding 6 or
            // 2 counts as adjacent, while 7 does not.
            LongRange testRange = new LongRange(numbersRange.getMinimumLong()-1, numbersRange.getMaximumLong()+1);
            return testRange.overlapsRange(range.numbersRange);
        }

        void incluir(PalletRange range) {
            long min = Math.min(this.numbersRange.getMinimumLong(), range.numbersRange.getMinimumLong());
            long max = Math.max(this.numbersRange.getMaximumLong(), range.numbersRange.getMaximumLong());

            this.numbersRange = new LongRange(min, max);
        }

        /**
         * Inclusive count, so 7-8 gives 2 and a single number gives 1.
         */
        long nrNumerosInclusos() {
            return this.numbersRange.getMaximumLong() - this.numbersRange.getMinimumLong() + 1;
        }

        @Override
        public int compareTo(PalletRange o) {
            return new CompareToAntaraBuilder()
                    .append(this.numbersRange.getMinimumLong(), o.numbersRange.getMinimumLong())
                    .toComparison();
        }

        @Override
        public String toString() {
            if (nrNumerosInclusos()==1)
                return String.valueOf(this.numbersRange.getMinimumLong());
            else
                return this.numbersRange.getMinimumLong() + "-" + this.numbersRange.getMaximumLong();
        }
    }
}
