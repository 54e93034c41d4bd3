/*
 * Builds a weight view for a sub-product lot. It copies the lot's volume, date, company, product,
 * user and net quantity, and works out the scale, tare and gross weight. The DAO must be set
 * through inject before create is called, because create reads the company's closing parameter
 * through it.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.custo.domain.PesoVolumeView;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.industrial.ordemproducao.dao.impl.ParametroEncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.LoteSubProduto;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroEncerramentoOP;

/**
 * Factory para criar instancias de PesoVolumeView a partir de LoteSubProduto.
 */
public class PesoVolumeLoteSubProdutoFactory {

    private ParametroEncerramentoOPDAO parametroEncerramentoOPDAO;
    /**
     * @param parametroEncerramentoOPDAO parametroEncerramentoOPDAO
     * @return PesoVolumeLoteSubProdutoFactory
     */
    public PesoVolumeLoteSubProdutoFactory inject(ParametroEncerramentoOPDAO parametroEncerramentoOPDAO) {
        // Returns this, so inject can be chained straight into create.
        this.parametroEncerramentoOPDAO = parametroEncerramentoOPDAO;
        return this;
    }
    /**
     * 
     * @param loteSubProduto LoteSubProduto
     * @return PesoVolumeView instanciado apartir do LoteSubProduto.
     */
    public PesoVolumeView create(LoteSubProduto loteSubProduto) {
        // Read on every call, but its scale is used only when the lot's measurement data has no
        // scale.
        ParametroEncerramentoOP parametro = parametroEncerramentoOPDAO.getParametroEncerramentoOP(loteSubProduto.getEmpresa());

        PesoVolumeView pesoVolume = new PesoVolumeView();
        pesoVolume.setVolume(loteSubProduto.getVolume());
        pesoVolume.setDtPesagem(loteSubProduto.getDtRegistro());
        pesoVolume.setEmpresa(loteSubProduto.getEmpresa());
        pesoVolume.setProduto(loteSubProduto.getProduto());
        
        // The lot's own scale is used when present; otherwise the closing parameter's scale is
        // used.
        Balanca balanca = null != loteSubProduto.getDadosMedicaoBalanca().getBalanca() ? loteSubProduto.getDadosMedicaoBalanca().getBalanca() : parametro.getBalanca();
        pesoVolume.setBalanca(balanca);
        
        pesoVolume.setUsuarioStamp(loteSubProduto.getUsuarioStamp());
        // The net weight is the lot's quantidadeGer.
        pesoVolume.setPesoLiquido(loteSubProduto.getQuantidadeGer());

        // The tare is the package's weight when it is set; otherwise it is the measurement's gross
        // weight.
        Double pesoTara = null != loteSubProduto.getVolume().getEmbalagem().getVlPeso() ? 
                loteSubProduto.getVolume().getEmbalagem().getVlPeso() : loteSubProduto.getDadosMedicaoBalanca().getPesoBruto();
        
        pesoVolume.setPesoTara(pesoTara);
        
        // Gross is net plus tare: a net of 100.0 and a tare of 5.0 give 105.0.
        pesoVolume.setPesoBruto(pesoVolume.getPesoLiquido() + pesoVolume.getPesoTara());
        
        return pesoVolume;
    }

}
