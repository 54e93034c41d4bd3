/*
 * Looks up the records that sales-order integration needs (orders, people and characteristic
 * details) through HQL with positional parameters run by the caller's DaoManager. The caller
 * therefore supplies the session and transaction context. Each finder returns the first row of its
 * result, or null when the result is null or empty.
 */
package com.belrifen.antara.venda.pedido;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.IntegrationDAO;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

@AntaraRepository
public class IntegracaoPedidoVendaDAO extends IntegrationDAO<Pedido, Integer> {

	/**
	 * Binds the inherited IntegrationDAO operations to the Pedido entity.
	 */
	public IntegracaoPedidoVendaDAO() {
		super(Pedido.class);
	}
	
	private final static String hqlFindByPedidoCliente =
			"select p from Pedido as p " +
			"where p.empresa.cdEmpresa = ? and p.nrPedidoCliente = ? ";
	/**
	 * The query has no order by, so if several orders of one company share the same client order
	 * number, which one comes back is not fixed.
	 */
	public Pedido findByPedidoCliente(DaoManager dao, Integer cdEmpresa, String nrPedidoCliente) {
		List<Pedido> result = dao.query(hqlFindByPedidoCliente, cdEmpresa, nrPedidoCliente);
		if(result != null && result.size() > 0) {
			return result.get(0);
		} else {
			return null;
		}
	}
	
	/**
	 * Matches on the person's primary code, so at most one row is expected; the HQL string is
	 * rebuilt on every call.
	 */
	public Pessoa findPessoa(DaoManager dao, Integer cdCliente) {
		StringBuffer hqlFindCliente = new StringBuffer();
		hqlFindCliente.append("select pess from Pessoa as pess  ");
		hqlFindCliente.append("where pess.cdPessoa = ? ");
		List<Pessoa> result = dao.query(hqlFindCliente.toString(), cdCliente);
		if(result != null && result.size() > 0) {
			return result.get(0);
		} else {
			return null;
		}
	}
	
	private final static String hqlFindGrupoAnimal =
			"select d from DetalheCaracteristica as d " +
			"where d.idDetalheCaracteristica = ? ";
	/**
	 * The argument is compared with the detail's own idDetalheCaracteristica, so this returns the
	 * detail carrying that id.
	 */
	public DetalheCaracteristica findGrupoAnimal(DaoManager dao, Integer idDetalheCaracteristicaPai) {
		List<DetalheCaracteristica> result = dao.query(hqlFindGrupoAnimal.toString(), idDetalheCaracteristicaPai);
		if(result != null && result.size() > 0) {
			return result.get(0);
		}
		return null;
	}
	
}
