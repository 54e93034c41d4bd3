/*
 * Records quantities reserved per material code and reports, for a given balance, how much other
 * threads reserved since that balance was created. reserve creates the per-material entry when
 * needed and appends a ReservationQuantity, totalReservationFor sums the entries that match, and
 * releaseReservationsBefore removes old ones. The methods take the Reservation monitor first and
 * then the ReservationData monitor.
 */
package com.belrifen.antara.materiais.estoque.bo.saldo;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

/**
 * Shared store of pending reservations per material, each stamped with its creating thread and
 * System.nanoTime(), the monotonic clock of the balances.
 */
public class Reservation {
    /**
     * Entries are added on a material's first reservation and are never removed, even after all of
     * its reservations are released.
     */
    private Map<String, ReservationData> reservationsByMaterial = new HashMap<>();

    public synchronized void reserve(String materialCode, LocalDate date, Double mainQuantity,
            Double secondaryQuantity) {
        if (!reservationsByMaterial.containsKey(materialCode))
            reservationsByMaterial.put(materialCode, new ReservationData());
        reservationsByMaterial.get(materialCode).reserve(date, mainQuantity, secondaryQuantity);
    }

    /**
     * The comparison is strict, so a reservation stamped exactly at minTimestamp is kept.
     */
    public synchronized void releaseReservationsBefore(long minTimestamp) {
        // Collected to a list before releasing, so removal does not modify the lists being
        // streamed. This method holds the lock on this store while it runs.
        reservationsByMaterial.values().stream().flatMap(resData -> resData.reservations.stream())
                .filter(resQtd -> resQtd.timestamp < minTimestamp).collect(Collectors.toList()).forEach(res -> {
                    // Each release locks its own ReservationData while this store's lock is still
                    // held, following the same lock order as reserve.
                    res.release();
                });
    }


    /**
     * Returns the shared ZERO for a material with no reservations; Quantity.add returns new
     * objects, so ZERO itself is never changed.
     */
    public synchronized Quantity totalReservationFor(String materialCode, LocalDate date, long timestamp) {
        if (reservationsByMaterial.containsKey(materialCode)) {
            return reservationsByMaterial.get(materialCode).totalFor(date, timestamp);
        } else {
            return Quantity.ZERO;
        }
    }

    /**
     * Reservations are appended under this ReservationData monitor, the same one used by totalFor
     * and release.
     */
    class ReservationData {
        private List<ReservationQuantity> reservations = new ArrayList<>();

        public synchronized void reserve(LocalDate date, Double mainQuantity, Double secondaryQuantity) {
            this.reservations.add(new ReservationQuantity(date, mainQuantity, secondaryQuantity, this));
        }

        /**
         * Counts a reservation only if another thread made it, at or after the given timestamp, on
         * or before the given date. Example: a balance created at t=100 for day D counts a
         * reservation from another thread at t=120 for day D-1, but skips one from the calling
         * thread and one stamped at t=90.
         */
        public Quantity totalFor(LocalDate date, long timestamp) {
            synchronized (this) {
                return reservations.stream()
                        .filter(res -> res.owner != Thread.currentThread() && res.timestamp >= timestamp
                                && (res.date.isBefore(date) || res.date.isEqual(date)))
                        .reduce(Quantity.ZERO,
                                (qtd, res) -> qtd.add(res.mainQuantity.doubleValue(), res.secondaryQuantity.doubleValue()),
                                (qtd1, qtd2) -> qtd1.add(qtd2));
            }
        }
    }
    /**
     * One reservation entry; it keeps a link to its ReservationData so it can remove itself from
     * that list.
     */
    class ReservationQuantity {
        private LocalDate date;
        private Double mainQuantity;
        private Double secondaryQuantity;
        private long timestamp;
        private Thread owner;
        private ReservationData reservationData;
        public ReservationQuantity(LocalDate date, Double mainQuantity, Double secondaryQuantity,
                ReservationData reservationData) {
            this.date = date;
            this.mainQuantity = mainQuantity;
            this.secondaryQuantity = secondaryQuantity;
            this.owner = Thread.currentThread();
            this.reservationData = reservationData;
            this.timestamp = System.nanoTime();
        }

        public void release() {
            synchronized (this.reservationData) {
                // equals is not overridden, so List.remove matches this exact object.
                this.reservationData.reservations.remove(this);
            }
        }
    }

    /**
     * Pair of main and secondary quantities; neither add method changes the receiver.
     */
    public static class Quantity {
        private double secondaryQuantity;
        private double mainQuantity;

        public static final Quantity ZERO = new Quantity(0.0, 0.0);

        /**
         * The first argument is the main quantity and the second is the secondary quantity.
         */
        public Quantity(double quantity, double secondaryQuantity) {
            this.mainQuantity = quantity;
            this.secondaryQuantity = secondaryQuantity;
        }

        public double getQuantity() {
            return mainQuantity;
        }

        public double getSecondaryQuantity() {
            return secondaryQuantity;
        }

        public Quantity add(double mainQuantity, double secondaryQuantity) {
            Double totalMainQuantity = DecimalUtil.somar(8, this.mainQuantity, mainQuantity);
            Double totalSecondaryQuantity =
                    DecimalUtil.somar(8, this.secondaryQuantity, secondaryQuantity);
            return new Quantity(totalMainQuantity, totalSecondaryQuantity);
        }

        public Quantity add(Quantity anotherQuantity) {
            Double totalMainQuantity =
                    DecimalUtil.somar(8, this.mainQuantity, anotherQuantity.mainQuantity);
            Double totalSecondaryQuantity =
                    DecimalUtil.somar(8, this.secondaryQuantity, anotherQuantity.secondaryQuantity);
            return new Quantity(totalMainQuantity, totalSecondaryQuantity);
        }
    }
}
