/*
 * Groups imported lines into one ArquivoImportadoSped per file name. getArquivosImportados asks
 * the DAO for lines matching the example's company, TipoSped and date range, collects them in a
 * map keyed by nmArquivo, and returns the files sorted by date. delete passes each file's
 * collected lines back to the DAO for removal.
 */
package com.belrifen.antara.geral.integracao.sped;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class LinhaImportadaSpedService{

    @Resource(name = "integracaoSpedDAOImpl")
    private IntegracaoSpedDAO dao;

    public List<ArquivoImportadoSped> getArquivosImportados(ArquivoImportadoSped example){
        List<LinhaImportadaSped> linhas = this.dao.getLinhasImportadas(example.getEmpresa(), example.getTipoSped(), example.getDtInicial(), example.getDtFinal());

        Map<String, ArquivoImportadoSped> hash = new HashMap<>();
        if( CollectionsUtil.isNotEmpty(linhas) ){
            for( LinhaImportadaSped linha : linhas ){
                // Lines with the same nmArquivo land in the same file; the file's date, type and
                // company come from the first line seen, so a later line with a different date
                // does not change them.
                ArquivoImportadoSped arquivo = hash.get(linha.getNmArquivo());
                if( arquivo == null ){
                    arquivo = new ArquivoImportadoSped();
                    arquivo.setNmArquivo(linha.getNmArquivo());
                    arquivo.setDtArquivo(linha.getDtArquivo());
                    arquivo.setTipoSped(linha.getTipoSped());
                    arquivo.setEmpresa(linha.getEmpresa());
                    arquivo.setLinhasImportadas(new ArrayList<LinhaImportadaSped>());
                    hash.put(linha.getNmArquivo(), arquivo);
                }
                arquivo.addLinha(linha);
            }
        }
        // When the DAO returns no lines the map is empty and an empty list is returned, not null.
        return defaultOrder(hash.values());
    }

    protected List<ArquivoImportadoSped> defaultOrder(Collection<ArquivoImportadoSped> collection){
        if( collection != null ){
            List<ArquivoImportadoSped> list = new ArrayList<>(collection);
            // Collections.sort is stable, but files with equal dates start in HashMap order, so
            // their relative order is not fixed.
            Collections.sort(list, new Comparator<ArquivoImportadoSped>(){
                @Override
                public int compare(ArquivoImportadoSped a1, ArquivoImportadoSped a2){
                    return a1.getDtArquivo().compareTo(a2.getDtArquivo());
                }
            });
            return list;
        }
        // Null comes back only for a null collection, which getArquivosImportados never passes.
        return null;
    }

    public void delete(List<ArquivoImportadoSped> arquivos){
        // One DAO delete call per file, each with that file's whole line list.
        for( ArquivoImportadoSped arquivo : arquivos )
            this.dao.delete(arquivo.getLinhasImportadas());
    }
}
