/*
 * Declares the read operations behind the production-order projection board. Three methods return
 * lists of sectors, companies and order types to pick filters from, and getOrdensProducao returns
 * the order rows filtered by those picks.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.EmpresaView;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoProjectionBoardView;
import com.belrifen.antara.industrial.ordemproducao.domain.SetorOpView;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOPView;

import java.util.List;

public interface OPProjectionBoardService {    
    public List<SetorOpView> getSetoresOp();
    public List<EmpresaView> getEmpresas();
    public List<OrdemProducaoProjectionBoardView> getOrdensProducao(List<SetorOpView> setores, EmpresaView empresa, List<TipoOPView> tiposOPs);
    public List<TipoOPView> getTiposOPs();    
}
