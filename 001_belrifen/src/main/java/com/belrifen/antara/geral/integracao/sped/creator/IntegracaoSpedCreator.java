/*
 * Defines what each SPED record creator supplies: the file-level result, wrapping a split row as
 * an IntegracaoSped, building the domain object from that row, enriching it from later rows,
 * validating and grouping results, releasing resources and saving.
 */
package com.belrifen.antara.geral.integracao.sped.creator;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.integracao.sped.ArquivoIntegracaoSped;
import com.belrifen.antara.geral.integracao.sped.ConfiguracaoIntegracaoRegistroSped;
import com.belrifen.antara.geral.integracao.sped.IntegracaoSped;
import com.belrifen.antara.geral.integracao.sped.TipoSped;

import java.util.List;

public interface IntegracaoSpedCreator {

    public ArquivoIntegracaoSped manageAllFile(ConfiguracaoIntegracaoRegistroSped configRegistroSped, TipoSped tipoSped, String usuarioStamp, String fileName, String[] fileRows);
    public IntegracaoSped createIntegracaoSped(Empresa empresa, String usuarioStamp, String fileName, int row, String... args);    
    /**
     * Returns the domain object built from the row's fields; each implementation chooses its
     * concrete type.
     */
    public Object createObject(IntegracaoSped integracaoSped, String... args);
    
    public void setOtherProperties(IntegracaoSped integracao, String[] args);    
    public boolean isIntegracaoValid(IntegracaoSped integracao, String[] fileRows);    
    public boolean isObjectValid(Object object);
    public List<IntegracaoSped> groupResult(List<IntegracaoSped> list);
    
    public void cleanResources();
    public void save(Object object);
}
