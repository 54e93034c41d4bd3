/*
 * Loads, checks, saves and deletes Medidora records, and looks up and saves Embalagem, all through
 * the inherited dao. get builds on getSemInitialize and then initializes the unit, empresa,
 * layout, embalagem and each characteristic detail. save checks new records through
 * verificaUnicidade, which runs count queries on the maquina code and on the medidora code and
 * throws a BusinessRuleException when either is already taken. For an existing record, save
 * removes orphans and flushes before saving.
 */
package com.belrifen.antara.industrial.formulacao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.formulacao.domain.Medidora;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

public class MedidoraBO extends BOTemplate {
	
	public Medidora get(Integer idMedidora) throws AntaraException {
		// idMedidora must refer to an existing row, because the loaded object is dereferenced with
		// no null check.
		Medidora medidora = getSemInitialize(idMedidora);
		
		dao.initialize(medidora.getUnidadeMedida());
		dao.initialize(medidora.getEmpresa());
		dao.initialize(medidora.getLayoutRomaneioMedidora());
		dao.initialize(medidora.getEmbalagem());
		
		// The details collection is initialized first, and the guard skips the loop when it is
		// null or empty. The loop then initializes each element's DetalheCaracteristica.
		dao.initialize(medidora.getDetalhesCaracteristicasMedidora());
		if (CollectionsUtil.isNotEmpty(medidora.getDetalhesCaracteristicasMedidora())) {
			medidora.getDetalhesCaracteristicasMedidora().forEach(detalhe -> dao.initialize(detalhe.getDetalheCaracteristica()));
		}
		
		return medidora;
	}
	
	public Medidora getSemInitialize(Integer idMedidora) throws AntaraException {
		Medidora medidora = dao.load(Medidora.class, idMedidora);		
		return medidora;
	}
	
	public List<Medidora> queryByExample(Medidora example) throws AntaraException {
		List<Medidora> list = dao.queryByExample(Medidora.class, example, new String[]{"idMaquina"});
		       
        // Only empresa and layout are initialized for search results, which is fewer associations
        // than get covers.
        for (Medidora medidora : list) {            
            dao.initialize(medidora.getEmpresa());
            dao.initialize(medidora.getLayoutRomaneioMedidora());
        }

		return list;
	}
	
	/**
	 * Verifica se o código da medidora e o código da maquina informados na tela já estão cadastrados no banco de dados
	 *
	 * @param cdMaquina o código da Máquina da medidora
	 * @param cdMedidora o código da Medidora
	 * @return Se estiver dentro da regra "true" senão "false"
	 */
	public boolean verificaUnicidade(String cdMaquina, Integer cdMedidora) {
	    // This is true only when both counts are zero. The && short-circuits: if cdMaquina "M1"
	    // already exists the result is false and the medidora count query is never run.
	    return uniqMaquina(cdMaquina) && uniqMedidora(cdMedidora);
	}

	
	private boolean uniqMaquina(String cdMaquina) {
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<Object>();
        hql.append(" select count(maqu) ");
        hql.append(" from Maquina as maqu ");
        // The 1=1 lets the optional condition start with "and". With a null code there is no
        // filter, so every row is counted and the check passes only on an empty table.
        hql.append(" where 1=1 ");
        if (cdMaquina != null) {
            hql.append(" and maqu.cdMaquina = ? ");
            params.add(cdMaquina);
        }
        Long nrMaquinas = (Long)dao.uniqueResult(hql.toString(), params.toArray());

        // The HQL count comes back as a Long, and any value above zero means the code is taken.
        return nrMaquinas.intValue() <= 0;
	}
	
	private boolean uniqMedidora(Integer cdMedidora) {
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<Object>();
        hql.append(" select count(medi) ");
        hql.append(" from Medidora as medi ");
        hql.append(" where 1=1 ");
        if (cdMedidora != null) {
            hql.append(" and medi.cdMedidora = ? ");
            params.add(cdMedidora);
        }
        Long nrMedidoras = (Long)dao.uniqueResult(hql.toString(), params.toArray());

        return nrMedidoras.intValue() <= 0;
	}
	
	public void save(Medidora medidora) {
		// The uniqueness check runs only on insert. An update instead calls deleteOrphansFirst and
		// flushes, so those deletions are sent to the database before dao.save.
		if(medidora.isNew()){
			if (!verificaUnicidade(medidora.getCdMaquina(), medidora.getCdMedidora())) {
				throw new BusinessRuleException("MSG_CODIGO_JA_CADASTRADO", true);
			}
		} else {
			dao.deleteOrphansFirst(medidora);
			dao.flush();
		}
		dao.save(medidora);
	}
	
	public Medidora getMedidorByCode(String cdMedidora) {		
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<Object>();
        hql.append(" select maqu ");
        hql.append(" from Maquina as maqu ");
        hql.append(" where maqu.cdMaquina = ? ");
        params.add(cdMedidora);

        Medidora result = (Medidora) dao.uniqueResult(hql.toString(), params.toArray());

		return result;
	}
	
	public Embalagem getEmbalagemByCode(String cdEmbalagem ){

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append(" select emba ");
		hql.append(" from Embalagem as emba ");
		hql.append(" where emba.cdEmbalagem = ? ");
		params.add(cdEmbalagem);

		Embalagem result = (Embalagem) dao.uniqueResult(hql.toString(), params.toArray());

		return result;

	}

	/**
	 * Returns the same instance it was given, after dao.save.
	 */
	public Embalagem save(Embalagem embalagem) {
		dao.save(embalagem);
		return embalagem;
	}

    /**
     * Busca a medidora atraves do seu codigo
     * @param cdMedidora - Codigo
     * @return - Medidora
     */
    public Medidora getMedidoraByCdMedidora(Integer cdMedidora) {
        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<Object>();
        hql.append(" select medi ");
        hql.append(" from Medidora medi ");
        hql.append(" where medi.cdMedidora = ? ");
        params.add(cdMedidora);
        return (Medidora) dao.uniqueResult(hql.toString(), params.toArray());
    }

    /**
     * delete is the only method in this class marked AntaraTransactional.
     */
    @AntaraTransactional
    public void delete(Medidora bean){
        this.dao.delete(bean);
    }

}
