package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.venda.romaneio.dao.NumeracaoRomaneioDAO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class NumeracaoRomaneioService {

    @Resource
    NumeracaoRomaneioCache numeracaoRomaneioCache;

    @Resource
    NumeracaoRomaneioDAO numeracaoRomaneioDAO;

    /**
     * Picks a romaneio number for the romaneio's empresa, starting from its own number or, when it
     * has none, the next number from the DAO. The result is never a number the DAO reports as
     * already existing.
     */
    public Integer geraNumeracaoValida(Romaneio romaneio){
        Integer numeroDesejado;
        if(romaneio.getNrRomaneio() == null) {
            numeroDesejado = numeracaoRomaneioDAO.getNextNrRomaneio(romaneio.getEmpresa());
        } else {
            numeroDesejado = romaneio.getNrRomaneio();
        }
        // A free number still goes through the cache, so concurrent callers for the same
        // empresa do not both take it. The loop repeats until the cache yields a number the DAO
        // does not report as used.
        do {
            numeroDesejado = numeracaoRomaneioCache.getProximoNumero(romaneio.getEmpresa(), numeroDesejado);
        } while (numeracaoRomaneioDAO.existeRomaneio(romaneio.getEmpresa(), numeroDesejado));
        return numeroDesejado;
    }
}
