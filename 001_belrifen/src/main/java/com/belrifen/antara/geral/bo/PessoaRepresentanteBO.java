/*
 * Manages links between a cliente and a representante. Every read initializes both sides of each
 * returned link before returning it. save refuses a pair that already exists under another id.
 * getNextId computes the next id from the current maximum.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.PessoaRepresentante;
import com.belrifen.dao.BOTemplate;
import com.belrifen.lookup.compartilhado.LookupContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Business Object para a entidade PessoaRepresentante
 * 
 *
 */
public class PessoaRepresentanteBO extends BOTemplate {
	
	public PessoaRepresentanteBO() {
	}
	
	public PessoaRepresentante get(Integer id) throws AntaraException {
		PessoaRepresentante result = dao.load(	PessoaRepresentante.class, id);
		dao.initialize(result.getCliente());
		dao.initialize(result.getRepresentante());
		return result;
	}
	
	public List<PessoaRepresentante> queryByExample(PessoaRepresentante example) throws AntaraException {
		// A null result is passed back as is; otherwise both associations of each row are loaded.
		List<PessoaRepresentante> result = dao.queryByExample(PessoaRepresentante.class, example);
		if (result != null) {
			
			for (PessoaRepresentante pessoaRepresentante : result) {
				dao.initialize(pessoaRepresentante.getCliente());
				dao.initialize(pessoaRepresentante.getRepresentante());
			}
		}
		return result;
	}
	
	public void save(PessoaRepresentante pessoaRepresentante) throws AntaraException {
		// A true result means another row already has this cliente and representante pair, so the
		// save is refused with CLIENTE_REPRESENTANTE_CADASTRADO.
		if (verificaUnicidade(pessoaRepresentante)) {
			throw new ApplicationException("CLIENTE_REPRESENTANTE_CADASTRADO",true);
		}
		
		dao.save(pessoaRepresentante);
	}
	
	/**
	 * True when any existing row matches the cliente and representante pair by example. The record
	 * being saved is excluded, so re-saving an existing link does not match itself.
	 */
	private boolean verificaUnicidade(PessoaRepresentante pessoaRepresentante) {
		
		// The probe carries only cliente and representante, so the example query matches on that
		// pair alone.
		PessoaRepresentante representante = new PessoaRepresentante();
		representante.setCliente(pessoaRepresentante.getCliente());
		representante.setRepresentante(pessoaRepresentante.getRepresentante());
		
		List<PessoaRepresentante> result = dao.queryByExample(PessoaRepresentante.class, representante);
		if (result != null) {
			for (PessoaRepresentante existente : result) {
				// A new record with a null id matches any existing row. A record with id 7 matches
				// only rows with another id: a row with id 9 blocks the save, while the row with
				// id 7 itself does not.
				if (pessoaRepresentante.getIdPessoaRepresentante() == null
						|| !pessoaRepresentante.getIdPessoaRepresentante().equals(existente.getIdPessoaRepresentante())) {
					return true;
				}
			}
		}
		return false;
	}
	
	public List<PessoaRepresentante> lookupQuery(LookupContext lc) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select pessoaRepresentante from PessoaRepresentante as pessoaRepresentante ");
		// "where" is added only when the context reports a criterion. The id condition below is
		// added when an identifier is present.
		if (lc.hasCriterion()) {
			hql.append("where ");
		}
		if (lc.getIdentifier() != null) {
			hql.append(" pessoaRepresentante.idPessoaRepresentante = :id ");
		}
		
		List<PessoaRepresentante> list = dao.lookupQuery(hql.toString(), lc);
		
		for (PessoaRepresentante pessoaRepresentante : list) {
			dao.initialize(pessoaRepresentante.getCliente());
			dao.initialize(pessoaRepresentante.getRepresentante());
		}
		return list;
	}

	/**
	 * Returns every link whose client has the given cdPessoa, bound as the single positional
	 * parameter.
	 */
	public List<PessoaRepresentante> getRepresentantesCliente(Pessoa cliente) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select pessoaRepresentante from PessoaRepresentante as pessoaRepresentante ");
		hql.append("where  pessoaRepresentante.cliente.cdPessoa = ? ");
		
		List<Object> params = new ArrayList<Object>();
		params.add(cliente.getCdPessoa());
		
		List<PessoaRepresentante> result = dao.query(hql.toString(), params.toArray() );
		
		for (PessoaRepresentante pessoaRepresentante : result) {
			dao.initialize(pessoaRepresentante.getCliente());
			dao.initialize(pessoaRepresentante.getRepresentante());
		}
		
		return result;
	}

	public Integer getNextId() throws AntaraException {
		Integer nextId= 0 ; 
		StringBuilder hql = new StringBuilder();
		hql.append("select max(pere.idPessoaRepresentante) ");
		hql.append("from PessoaRepresentante as pere ");
		// Example: if the highest id is 41, the method returns 42; on an empty table it returns 1.
		nextId = (Integer)dao.uniqueResult(hql.toString());
		// tabela vazia: max() retorna null
		if (nextId == null) {
			nextId = 0;
		}
		return nextId+= 1;
	}
}
