/*
 * Repository bean that only holds an injected DaoManager and declares no operations.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import javax.annotation.Resource;

@AntaraRepository
public class MovimentoPedidoDAO {
    
    @Resource
    private DaoManager dao;

}
