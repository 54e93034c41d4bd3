package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.classificacao.domain.MarcaFornecedor;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

/**
 * DAO para manutenção de Lote de Expediente utilizando combo de Marcas de Fornecedores.
 */
@AntaraService
public class LoteExpedienteMarcaFornecedorDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * Não valida o lote de expediente; salva a marca de fornecedor antes caso ela ainda não
	 * esteja persistida.
	 * 
	 * @param loteExpediente
	 */
	public void save(LoteExpediente loteExpediente){
		// The brand is required here, and a brand that is not yet saved (null id) is saved before
		// the lot that refers to it.
		if (loteExpediente.getMarcaFornecedor().getIdMarcaFornecedor() == null){
			saveMarcaFornecedor(loteExpediente.getMarcaFornecedor());
		}
		
		dao.save(loteExpediente);
	}
	
	public void saveMarcaFornecedor(MarcaFornecedor marcaFornecedor){
		dao.save(marcaFornecedor);
	}

	/**
	 * Carrega o lote de expediente com os objetos associados já inicializados.
	 * @throws AntaraException 
	 */
	public LoteExpediente getLoteExpediente(Integer id) throws AntaraException {
		// The expediente and product must be present, since their associations are read with no
		// null check.
		LoteExpediente loteExpediente = dao.load(LoteExpediente.class, id);

		dao.initialize(loteExpediente.getMarcaFornecedor());
		dao.initialize(loteExpediente.getPessoaFornecedor());
		dao.initialize(loteExpediente.getExpediente().getPessoaFornecedor());
		dao.initialize(loteExpediente.getEstadoPele());
		dao.initialize(loteExpediente.getProduto().getGrupoProduto());

		return loteExpediente;
	}

	/**
	 * Recupera marca de fornecedor através do código passado.
	 * 
	 * @param cdMarcaFornecedor codigo da marca de fornecedor.
	 */
	public MarcaFornecedor searchByCdMarcaFornecedor(String cdMarcaFornecedor) {
		// Returns null when no brand has the code; the related fields are initialized only for a
		// brand that was found.
		StringBuilder hql = new StringBuilder();

		hql.append("select mafo ");
		hql.append("from MarcaFornecedor as mafo ");
		hql.append("where mafo.cdMarcaFornecedor = ? ");

		MarcaFornecedor marcaFornecedor =  (MarcaFornecedor) dao.uniqueResult(hql.toString(),
				new Object[] { cdMarcaFornecedor });

		if (marcaFornecedor != null) {
			dao.initialize(marcaFornecedor.getFornecedor());
			dao.initialize(marcaFornecedor.getEstadoPele());
			dao.initialize(marcaFornecedor.getGrupoArtigo());
			dao.initialize(marcaFornecedor.getProcedencia());
			dao.initialize(marcaFornecedor.getFuncionario());
		}

		return marcaFornecedor;
	}

}
