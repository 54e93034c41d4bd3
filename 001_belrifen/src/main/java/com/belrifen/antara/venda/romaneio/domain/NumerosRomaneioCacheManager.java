/*
 * Keeps a time-stamped list of numbers that have been handed out, so callers can read the highest
 * one or all of them. Each added number is stamped with the current local time, and cleanup drops
 * old entries but never the current maximum.
 */
package com.belrifen.antara.venda.romaneio.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.LocalDateTime;

public class NumerosRomaneioCacheManager {

    public static int NUM_MINUTOS_LIMPEZA_CACHE = 60;

    private List<NumeroTomado> numerosTomados = new ArrayList<>();

    public Integer getMaiorNumero(){
        // An empty list yields 0, so a caller sees 0 before any number has been added.
        return numerosTomados.stream().mapToInt(NumeroTomado::getNumero).max().orElse(0);
    }

    public List<Integer> getNumerosTomados(){
        return numerosTomados.stream().map(NumeroTomado::getNumero).collect(Collectors.toList());
    }

    public void addNumeroTomado(Integer numero){
        NumeroTomado numeroTomado = new NumeroTomado();
        numeroTomado.setDataCache(LocalDateTime.now());
        numeroTomado.setNumero(numero);
        numerosTomados.add(numeroTomado);
    }

    public void limpaCacheAntigo(){
        LocalDateTime dataLimite = LocalDateTime.now().minusMinutes(NUM_MINUTOS_LIMPEZA_CACHE);
        Integer maiorNumero = getMaiorNumero();
        // Example with the 60-minute limit: entries 5 (90 min old), 7 (70 min old) and 8 (10 min
        // old) leave only 8, while a lone 7 that is 70 min old would stay because it is the
        // maximum.
        numerosTomados.removeIf(cache -> cache.getDataCache().isBefore(dataLimite) && !cache.getNumero().equals(maiorNumero));
    }

    private class NumeroTomado {

        private LocalDateTime dataCache;

        private Integer numero;

        public LocalDateTime getDataCache() {
            return dataCache;
        }

        public void setDataCache(LocalDateTime dataCache) {
            this.dataCache = dataCache;
        }

        public Integer getNumero() {
            return numero;
        }

        public void setNumero(Integer numero) {
            this.numero = numero;
        }
    }


}
