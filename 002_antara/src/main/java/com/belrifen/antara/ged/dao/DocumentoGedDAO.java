/*
 * Saves and reads DocumentoGed entities through the injected DaoManager. Both read methods pass
 * every result through initialize, which forces the company, the document type and each related
 * collection, then every element in it, to be loaded before the entity is returned. The log
 * entries also load the user who made each change.
 */
package com.belrifen.antara.ged.dao;

import com.belrifen.antara.ged.domain.DocumentoGed;
import com.belrifen.antara.ged.domain.DocumentoGedLogAlteracao;
import com.belrifen.antara.ged.domain.DocumentoGedVersao;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class DocumentoGedDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * The same instance passed in is returned after being saved.
	 */
	public DocumentoGed save(DocumentoGed documento) {
		dao.save(documento);
		return documento;
	}
	
	public List<DocumentoGed> queryByExample(DocumentoGed example) {
		
		// Each row found is initialized one by one, so the number of loads grows with the rows
		// times their related items.
		List<DocumentoGed> found = dao.queryByExample(DocumentoGed.class, example);
		
		for (DocumentoGed row: found) {
			this.initialize(row);
		}
		return found;
	}
	
	/**
	 * Each collection is initialized before it is iterated, and then every element is loaded on
	 * its own; the same pattern repeats for each relation.
	 */
	private void initialize(DocumentoGed doc) {
		dao.initialize(doc.getEmpresa());
		dao.initialize(doc.getTipoDocumento());
		dao.initialize(doc.getVersoes());
		List<DocumentoGedVersao> versoes = doc.getVersoes();
		for (DocumentoGedVersao version : versoes) {
			dao.initialize(version);
		}
		dao.initialize(doc.getGruposPessoasRelacionados());
		List<GrupoPessoa> gruPess = doc.getGruposPessoasRelacionados();
		for (GrupoPessoa gruPe : gruPess) {
			dao.initialize(gruPe);			
		}
		dao.initialize(doc.getGruposProdutosRelacionados());
		List<GrupoProduto> grProd = doc.getGruposProdutosRelacionados();
		for (GrupoProduto grp : grProd) {
			dao.initialize(grp);
		}
		dao.initialize(doc.getPessoasRelacionadas());
		List<Pessoa> pess = doc.getPessoasRelacionadas();
		for (Pessoa pe : pess) {
			dao.initialize(pe);
		}
		dao.initialize(doc.getProdutosRelacionados());
		List<Produto> produtos = doc.getProdutosRelacionados();
		for (Produto prod : produtos) {
			dao.initialize(prod);
		}
		dao.initialize(doc.getArtigosRelacionados());
		List<DetalheCaracteristica> artigos = doc.getArtigosRelacionados();
		for (DetalheCaracteristica artigo : artigos) {
			dao.initialize(artigo);
		}
		dao.initialize(doc.getPaisesRelacionados());
		List<Pais> paises = doc.getPaisesRelacionados();
		for (Pais pais : paises) {
			dao.initialize(pais);
		}
		dao.initialize(doc.getLogAlteracoes());
		List<DocumentoGedLogAlteracao> logs = doc.getLogAlteracoes();
		for (DocumentoGedLogAlteracao log : logs) {
			dao.initialize(log);
			// Besides the log row, the user it references is loaded, so callers can read who
			// changed the document.
			dao.initialize(log.getUsuarioQueAlterou());
		}
	}

	
	/**
	 * Loads by id and then initializes the result like queryByExample does.
	 */
	public DocumentoGed laod(Integer idDocumento) {
		DocumentoGed found = dao.load(DocumentoGed.class, idDocumento);
		this.initialize(found);
		return found;
	}

}
