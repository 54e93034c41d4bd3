/*
 * Loads, queries, saves and deletes ParametroNotaDiversa records through the dao inherited from
 * BOTemplate. The read methods ask the dao to initialize associations before returning, and each
 * one covers a different set. get covers most fields plus the program's text for the default
 * locale. queryByExample covers only type and program. The lookup by program adds the stock
 * operation with its source and destination locations and their default chemical batch.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.materiais.recebimento.domain.ParametroNotaDiversa;
import com.belrifen.dao.BOTemplate;

import java.util.List;
import java.util.Locale;

public class ParametroNotaDiversaBO extends BOTemplate {
	/**
	 * @param id
	 * @return
	 * @throws AntaraException
	 */
	public ParametroNotaDiversa get(Integer id) throws AntaraException{
		// Loads by id, then asks the dao to initialize each association listed below before
		// returning.
		ParametroNotaDiversa result = this.dao.load(ParametroNotaDiversa.class, id);
		
		this.dao.initialize(result.getClassificacaoFiscal());
		this.dao.initialize(result.getDataStamp());
		this.dao.initialize(result.getEmpresa());
		this.dao.initialize(result.getEspecieNotaFiscal());
		this.dao.initialize(result.getEventoFinanceiro());
		this.dao.initialize(result.getIdParametroNotaDiversa());
		this.dao.initialize(result.getNmModulo());
		this.dao.initialize(result.getNrSerieFornecedor());
		this.dao.initialize(result.getTipoNota());
		this.dao.initialize(result.getUsuarioStamp());
		this.dao.initialize(result.getPrograma());
		// The program is optional; its language entry is initialized for the JVM default locale
		// only when a program is present.
		if (result.getPrograma() != null){
			this.dao.initialize(result.getPrograma().getProgramaIdioma(Locale.getDefault()));	
		}
		this.dao.initialize(result.getOperacaoEstoque());
		
		return result;
	}
	
	/**
	 * @param example
	 * @return
	 * @throws AntaraException
	 */
	public List<ParametroNotaDiversa> queryByExample(ParametroNotaDiversa example) throws AntaraException{
		// A null or empty result is returned unchanged; for each row only note type and program
		// are initialized.
		List<ParametroNotaDiversa> result = this.dao.queryByExample(ParametroNotaDiversa.class, example);
		
		if(result != null && result.size() > 0) {
			for (ParametroNotaDiversa parametroNotaDiversa : result){
				this.dao.initialize(parametroNotaDiversa.getTipoNota());
				this.dao.initialize(parametroNotaDiversa.getPrograma());
			}
		}		
		
		return result;
	}

	/**
	 * @param parametroNotaDiversa
	 * @throws AntaraException
	 */
	public void delete(ParametroNotaDiversa parametroNotaDiversa) throws AntaraException {
		// Passes straight to the dao with no extra checks.
		this.dao.delete(parametroNotaDiversa);
	}
	
	/**
	 * @param parametroNotaDiversa
	 * @throws AntaraException
	 */
	public void save(ParametroNotaDiversa parametroNotaDiversa) throws AntaraException {
		// Passes straight to the dao with no extra checks.
		this.dao.save(parametroNotaDiversa);
	}
	
	/**
	 * 
	 * Busca o parametro de nota diversa relacionado a um programa.
	 * 
	 * 
	 * @param idPrograma
	 * @return
	 * @throws AntaraException
	 */
	public ParametroNotaDiversa buscaParametrosPorProgramaCadastrado(Integer idPrograma) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		// The inner join means a parameter without a program can never match; the single
		// positional parameter is the program id.
		hql.append("select pand ");
		hql.append("from ParametroNotaDiversa as pand ");
		hql.append("inner join pand.programa as prog ");
		hql.append("where prog.idPrograma = ? ");
		
		// idPrograma must not be null because longValue is called on it; it is bound as a Long,
		// and at most one match is expected from uniqueResult.
		ParametroNotaDiversa parametroNotaDiversa = (ParametroNotaDiversa) dao.uniqueResult(hql.toString(), Long.valueOf(idPrograma.longValue()));
		
		// Returns null when nothing matches; the initializer tolerates that.
		initalizeParametroNotaDiversa(parametroNotaDiversa);
		
		return parametroNotaDiversa;
	}
	
	/**
	 * @param parametroNotaDiversa
	 * @throws PersistenceMechanismException
	 */
	private void initalizeParametroNotaDiversa(ParametroNotaDiversa parametroNotaDiversa) throws PersistenceMechanismException {
		// Null-safe so a lookup with no match returns null instead of failing here.
		if (parametroNotaDiversa != null){
			this.dao.initialize(parametroNotaDiversa.getClassificacaoFiscal());
			this.dao.initialize(parametroNotaDiversa.getEmpresa());
			this.dao.initialize(parametroNotaDiversa.getEspecieNotaFiscal());
			this.dao.initialize(parametroNotaDiversa.getEventoFinanceiro());
			this.dao.initialize(parametroNotaDiversa.getTipoNota());
			this.dao.initialize(parametroNotaDiversa.getOperacaoEstoque());
			// Each nested level is initialized only when the level above exists: stock operation,
			// then each location, then its default chemical batch.
			if (parametroNotaDiversa.getOperacaoEstoque() != null){
				this.dao.initialize(parametroNotaDiversa.getOperacaoEstoque().getLocalizacaoDestino());
				if (parametroNotaDiversa.getOperacaoEstoque().getLocalizacaoDestino() != null){
					this.dao.initialize(parametroNotaDiversa.getOperacaoEstoque().getLocalizacaoDestino().getDefaultChemicalBatch());	
				}
				this.dao.initialize(parametroNotaDiversa.getOperacaoEstoque().getLocalizacaoOrigem());
				if (parametroNotaDiversa.getOperacaoEstoque().getLocalizacaoOrigem() != null){
					this.dao.initialize(parametroNotaDiversa.getOperacaoEstoque().getLocalizacaoOrigem().getDefaultChemicalBatch());	
				}
			}
		}		
	}
	
}
