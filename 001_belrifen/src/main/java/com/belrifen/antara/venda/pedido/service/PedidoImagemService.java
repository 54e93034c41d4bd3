/*
 * Stores order-item images as files at paths given by PedidoImagemNameResolver, reads them back,
 * and removes them. Each method that resolves a single item's path goes through
 * fillCompleteFileName, which also records that path in completeFileName. getCompleteFileName
 * therefore returns the path resolved by the most recent save, delete or read on this instance.
 * The DaoManager is only used to load an item by id before reading its image.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoImagemNameResolver;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.imageio.ImageIO;

@AntaraService
public class PedidoImagemService {

    @Resource
    protected PedidoImagemNameResolver pedidoImagemNameResolver;
    @Resource
    private DaoManager dao;
    /**
     * Written by fillCompleteFileName and read by getCompleteFileName. It is shared by every call
     * on this instance.
     */
    private String completeFileName;

    public String getCompleteFileName() {
        return completeFileName;
    }

    private String fillCompleteFileName(ItemPedido itemPedido, Empresa empresa) {
        String completeFileName = this.pedidoImagemNameResolver.getFullPath(itemPedido, empresa);
        this.completeFileName = completeFileName;
        return completeFileName;
    }

    /**
     * Writes the item's in-memory image bytes to its resolved path. The directory is created first
     * so the stream can open. Any I/O failure is printed and rethrown as a RuntimeException.
     */
    public void saveToDisk(ItemPedido itemPedido, Empresa empresa) {
        String completeFileName = fillCompleteFileName(itemPedido, empresa);

        String nmDiretorioImagens = this.pedidoImagemNameResolver.getFullPathWithoutFileName(itemPedido, empresa);


        File parent = new File(nmDiretorioImagens);
        parent.mkdirs();

        try {
            FileOutputStream out = new FileOutputStream(new File(completeFileName));
            BufferedOutputStream outStream = new BufferedOutputStream(out);
            outStream.write(itemPedido.getImageByteArray());
            outStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Resolves each item's file with that item's own company rather than the company argument.
     * Items without an id are skipped by deleteFromDisk.
     */
    public void deleteAllFromDisk(Pedido pedido, Empresa empresa) {
        List<ItemPedido> itensPedidos = pedido.getItensPedidos();

        for (ItemPedido itemPedido : itensPedidos) {
            deleteFromDisk(itemPedido, itemPedido.getEmpresa());
        }
    }

    /**
     * Keeps only files named "<idItemPedido>.jpg" for the order's current items and deletes every
     * other regular file in the order's directory. For example, with items 5 and 7, the files
     * 5.jpg and 7.jpg stay while 9.jpg and 5.png go. Subdirectories are left alone.
     */
    public void deleteFromDiskItensNaoExistemNoPedido(Pedido pedido) {
        String baseDirectory = pedidoImagemNameResolver.getFullPathWithoutFileName(pedido, pedido.getEmpresa());
        List<ItemPedido> itensPedidos = pedido.getItensPedidos();
        List<String> validFilesInDirectory = new ArrayList<String>();

        for (ItemPedido itemPedido : itensPedidos) {
            validFilesInDirectory.add(itemPedido.getIdItemPedido() + ".jpg");
        }


        File parent = new File(baseDirectory);
        // Creating the directory up front means the exists check below normally holds even for a
        // new order.
        parent.mkdirs();

        File fBase = new File(baseDirectory);
        if (fBase.exists()) {
            for (File fEach : fBase.listFiles()) {
                if (fEach.isFile() && !validFilesInDirectory.contains(fEach.getName())) {
                    File delete = new File(baseDirectory + File.separatorChar + fEach.getName());
                    delete.delete();
                }
            }
        }
    }

    /**
     * An item without an id has no path to resolve, so nothing is deleted. The boolean result of
     * File.delete is ignored.
     */
    public void deleteFromDisk(ItemPedido itemPedido, Empresa empresa) {
        if (null != itemPedido.getIdItemPedido()) {
            String completeFileName = fillCompleteFileName(itemPedido, empresa);
            File imageFile = new File(completeFileName);
            imageFile.delete();
        }
    }

    /**
     * Looks the item up by id and reads its image with the company found on the stored item.
     * Returns null when no item matches. When several match, the first is used.
     */
    public byte[] getImagemFrom(Integer idItemPedido) {
        ItemPedido example = new ItemPedido();
        example.setIdItemPedido(idItemPedido);
        List<ItemPedido> found = dao.queryByExample(ItemPedido.class, example);
        if (found.isEmpty()) return null;
        return getImagemFrom(found.get(0), found.get(0).getEmpresa());
    }

    /**
     * Bytes already held by the item are returned as they are. Otherwise it returns null when the
     * item has no id, the resolver gives no path, the file is missing, or reading fails. A
     * readable file is decoded and re-encoded as PNG. A file ImageIO cannot decode yields an empty
     * array rather than null.
     */
    public byte[] getImagemFrom(ItemPedido itemPedido, Empresa empresa) {

        if (null != itemPedido.getImageByteArray()) {
            return itemPedido.getImageByteArray();
        }
        if (null == itemPedido.getIdItemPedido()) return null;
        String completeFileName = fillCompleteFileName(itemPedido, empresa);

        if (null == completeFileName) return null;

        File imageFile = new File(completeFileName);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // Se o arquivo não existe, então não tem imagem cadastrada
        // Retornamos null indicando que não possui nenhuma imagem
        if (!imageFile.exists()) {
            return null;
        }


        try {
            BufferedImage bfImage = ImageIO.read(imageFile);
            if (bfImage != null) {
                ImageIO.write(bfImage, "png", bos);
            }

            return bos.toByteArray();
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
    }

    /**
     * Returns one entry per item, in item order, with null where an item has no image. So position
     * i matches item i.
     */
    public List<byte[]> getImagemFrom(Pedido pedido, Empresa empresa) {
        List<byte[]> listaArquivos = new ArrayList<byte[]>();
        List<ItemPedido> itensPedidos = pedido.getItensPedidos();

        for (ItemPedido itemPedido : itensPedidos) {
            listaArquivos.add(getImagemFrom(itemPedido, empresa));
        }

        return listaArquivos;
    }
}
