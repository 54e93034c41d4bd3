/*
 * Company-based commission service: it collects company ids from the filter, asks
 * RepresentanteComissaoBO for the matching commission rows by those ids and the filter's
 * dmTipoValorComissao, and converts them with ComissaoCompanhiaDTOTransformer.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.financeiro.comissao.dto.ComissaoCompanhiaRepresentanteDTO;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterface;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterfaceFilter;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteService;
import com.belrifen.antara.financeiro.comissao.transformers.ComissaoCompanhiaDTOTransformer;
import com.belrifen.antara.geral.bo.RepresentanteComissaoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ComissaoRepresentanteCompanhiaService implements ComissaoRepresentanteService {

    @Resource
    protected RepresentanteComissaoBO representanteComissaoBO;
    @Resource
    protected ComissaoCompanhiaDTOTransformer comissaoCompanhiaDTOTransformer;

    @Override
    public List<ComissaoRepresentanteInterface> criaComissoes(ComissaoRepresentanteInterfaceFilter filter) {
        Set<Integer> setCompanhias = filter.extraiIdsCompanhias();
        // With no company ids the query is skipped and null is returned, the same empty signal the
        // client service gives.
        if (CollectionsUtil.isEmpty(setCompanhias)) {
            return null;
        }
        List<ComissaoCompanhiaRepresentanteDTO> comissoesDTO = representanteComissaoBO.buscaComissoesRepresentantesCompanhias(setCompanhias, filter.getDmTipoValorComissao());
        // The filter goes to the transformer along with the rows, as in the client service.
        return comissaoCompanhiaDTOTransformer.transform(comissoesDTO, filter);
    }


}
