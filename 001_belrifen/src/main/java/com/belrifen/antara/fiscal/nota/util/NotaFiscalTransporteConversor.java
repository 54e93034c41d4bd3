/*
 * Builds the transport block of a fiscal note from a customer or a supplier invoice. Each convert
 * copies driver, vehicle, weight, volume and freight data. It then creates the transport values
 * through NotaFiscalTransporteValoresConversor and links the two objects in both directions before
 * returning. The supplier version copies a smaller set of fields, so its plates, driver and
 * embarkation fields stay unset.
 */
package com.belrifen.antara.fiscal.nota.util;

import com.belrifen.antara.fiscal.nota.NotaFiscalTransporte;
import com.belrifen.antara.fiscal.nota.NotaFiscalTransporteValores;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

public class NotaFiscalTransporteConversor {

    /**
     * Copies the customer invoice's vehicle, trailer, embarkation and state fields; the invoice's
     * local embarque text goes into the local's name field.
     */
    public NotaFiscalTransporte convert(NotaCliente nc){
        NotaFiscalTransporte nft = new NotaFiscalTransporte();
        nft.setNmMotorista(nc.getNmMotorista());
        nft.setNrPlacaCarreta(nc.getNrPlacaCarreta());
        nft.setNrPlaca(nc.getNrPlacaVeiculo());
        nft.setPessoaTransportadora(nc.getPessoaTransportadora());
        nft.setQtPesoBruto(nc.getQtPesoBruto());
        nft.setQtPesoLiquido(nc.getQtPesoLiquido());
        nft.setQtVolumes(nc.getQtVolumes());
        nft.setTipoFrete(nc.getTipoFrete());
        nft.setTxEspecie(nc.getTxEspecie());
        nft.setTxMarca(nc.getTxMarca());
        nft.setTxNumero(nc.getTxNumero());
        nft.setNmLocalEmbarque(nc.getTxLocalEmbarque());
        nft.setTxDescricaoLocalEmbarque(nc.getTxDescricaoLocalEmbarque());
        nft.setUnidadeFederativaEmbarque(nc.getUnidadeFederativaEmbarque());
        nft.setUnidadeFederativa(nc.getUnidadeFederativa());
        nft.setUnidadeFederativaCarreta(nc.getUnidadeFederativaCarreta());
        nft.setTxViaTransporte(nc.getTxViaTransporte());
        nft.setUsuarioStamp(nc.getUsuarioStamp());
        // Exit time is converted only when present, so a missing time leaves hrSaida unset on the
        // transport.
        if(nc.getHrSaida() != null ) nft.setHrSaida(DateUtils.convertDateToLocalDate(nc.getHrSaida()));
        // Freight, insurance and accessory expense amounts live in the nested values object, which
        // points back to this transport.
        NotaFiscalTransporteValoresConversor ntvc = new NotaFiscalTransporteValoresConversor();
        NotaFiscalTransporteValores ntv = ntvc.convert(nc);
        ntv.setNotaFiscalTransporte(nft);
        nft.setNotaFiscalTransporteValores(ntv);
        return nft;
    }

    /**
     * The supplier's carrier goes into pessoaTransportadora, and its single plate into nrPlaca.
     */
    public NotaFiscalTransporte convert(NotaFornecedor nf) {
        NotaFiscalTransporte nft = new NotaFiscalTransporte();
        nft.setNrPlaca(nf.getNrPlaca());
        nft.setPessoaTransportadora(nf.getTransportador());
        nft.setQtPesoBruto(nf.getQtPesoBruto());
        nft.setQtPesoLiquido(nf.getQtPesoLiquido());
        nft.setQtVolumes(nf.getQtVolumes());
        nft.setTipoFrete(nf.getTipoFrete());
        nft.setTxEspecie(nf.getTxEspecie());
        nft.setTxMarca(nf.getTxMarca());
        nft.setTxNumero(nf.getTxNumero());
        nft.setUsuarioStamp(nf.getUsuarioStamp());
        nft.setUnidadeFederativa(nf.getUnidadeFederativa());
        NotaFiscalTransporteValoresConversor ntvc = new NotaFiscalTransporteValoresConversor();
        NotaFiscalTransporteValores ntv = ntvc.convert(nf);
        ntv.setNotaFiscalTransporte(nft);
        nft.setNotaFiscalTransporteValores(ntv);
        return nft;
    }
}
