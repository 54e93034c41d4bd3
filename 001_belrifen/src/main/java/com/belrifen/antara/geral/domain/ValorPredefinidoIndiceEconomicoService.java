/*
 * Builds and saves the full set of predefined economic index values for one company. The group
 * lookup walks every index from the index BO. It reuses the stored value for that company and
 * index, or creates a new unsaved one, and presets the company's own index to 1 marked as changed.
 * The group save validates the whole group first, writes only entries flagged as changed, and then
 * rebuilds the group from storage. The remaining methods pass straight through to the DAO.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.dao.ValorPredefinidoIndiceEconomicoDAO;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValorPredefinidoIndiceEconomicoService {

    @Resource
    private ValorPredefinidoIndiceEconomicoDAO valorPredefinidoIndiceEconomicoDAO;

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    protected AntaraValidationServerHandler antaraValidationServerHandler;

    public GrupoValorPredefinidoIndiceEconomico getGrupoValorPredefinidoIndiceEconomico(Empresa empresa) {
        GrupoValorPredefinidoIndiceEconomico grupo = new GrupoValorPredefinidoIndiceEconomico();
        grupo.setEmpresa(empresa);

        List<IndiceEconomico> indices = indiceEconomicoBO.getIndicesEconomicos();
        IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
        for (IndiceEconomico indiceEconomico : indices) {
            // A stored entry wins over any default, so the preset of 1 below applies only when
            // nothing has been saved yet for this company and index.
            ValorPredefinidoIndiceEconomico valorPredefinido = 
                    valorPredefinidoIndiceEconomicoDAO.get(empresa, indiceEconomico);
            if (valorPredefinido == null) {
                valorPredefinido = new ValorPredefinidoIndiceEconomico();
                valorPredefinido.setEmpresa(empresa);
                valorPredefinido.setIndiceEconomico(indiceEconomico);
                
                // A new entry for the company's own index starts at 1 and is flagged as changed,
                // so the next group save stores it even if the user never edits it; other new
                // entries keep a null value and no flag.
                if(indiceEmpresa.equals(indiceEconomico)){
                valorPredefinido.setValor(1d);
                valorPredefinido.setValorAlterado(true);
                }
            }

            grupo.add(valorPredefinido);
        }

        return grupo;
    }

    @AntaraTransactional
    public GrupoValorPredefinidoIndiceEconomico save(GrupoValorPredefinidoIndiceEconomico grupo) {
        // The whole group is validated before any DAO write takes place.
        antaraValidationServerHandler.handleValidation(new GrupoValorPredefinidoIndiceEconomicoSaveValidationStack(grupo));

        for (ValorPredefinidoIndiceEconomico valorPredefinido : grupo.getValoresPredefinidos()) {
            // Only flagged entries are written. Clearing the flag after each save keeps a repeated
            // save of the same objects from writing them again.
            if(valorPredefinido.isValorAlterado()){
                valorPredefinidoIndiceEconomicoDAO.save(valorPredefinido);
                valorPredefinido.setValorAlterado(false);
            }
        }

        // The caller gets a freshly rebuilt group rather than the one passed in, so new entries
        // that were not saved come back as fresh defaults.
        grupo = getGrupoValorPredefinidoIndiceEconomico(grupo.getEmpresa());
        return grupo;
    }

    @AntaraTransactional
    public void save(ValorPredefinidoIndiceEconomico valorPredefinidoIndiceEconomico) {
        valorPredefinidoIndiceEconomicoDAO.save(valorPredefinidoIndiceEconomico);
    }

    @AntaraTransactional
    public void delete(ValorPredefinidoIndiceEconomico valorPredefinidoIndiceEconomico) {
        valorPredefinidoIndiceEconomicoDAO.delete(valorPredefinidoIndiceEconomico);
    }

    public ValorPredefinidoIndiceEconomico get(Integer id) {
        return valorPredefinidoIndiceEconomicoDAO.load(id);
    }

    public List<ValorPredefinidoIndiceEconomico> getByExample(ValorPredefinidoIndiceEconomico example) {
        return valorPredefinidoIndiceEconomicoDAO.queryByExample(example);
    }
    
    public ValorPredefinidoIndiceEconomico get(Empresa empresa, IndiceEconomico indiceEconomico) {
        return valorPredefinidoIndiceEconomicoDAO.get(empresa, indiceEconomico);
    }

    public List<IndiceEconomico> getIndicesSemValorPredeterminado(Empresa empresa) {
        return valorPredefinidoIndiceEconomicoDAO.queryIndicesSemValorPredeterminado(empresa);
    }
    
}
