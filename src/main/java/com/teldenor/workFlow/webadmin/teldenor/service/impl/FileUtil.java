/*
 * Writes uploaded multipart files into the directory named by the upload.path property, creating
 * it if needed, and reports where each file was stored.
 */
package com.teldenor.workFlow.webadmin.teldenor.service.impl;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件上传：存到 upload.path 目录
 */
@Component
public class FileUtil {

    @Value("${upload.path}")
    private String uploadPath;

    /**
     * 逐个保存文件（随机文件名，保留扩展名），返回保存后的绝对路径
     */
    public List<String> uploadList(List<MultipartFile> files) {
        // A relative upload.path resolves against the process working directory.
        Path dir = Paths.get(uploadPath).toAbsolutePath().normalize();
        List<String> paths = new ArrayList<>();
        try {
            Files.createDirectories(dir);
            for (MultipartFile file : files) {
                String ext = StringUtils.getFilenameExtension(file.getOriginalFilename());
                // The stored name is a random UUID followed by the original extension, so
                // report.pdf becomes a UUID plus .pdf. A name without a dot, or a null name, gets
                // no extension.
                Path dest = dir.resolve(UUID.randomUUID() + (ext == null ? "" : "." + ext));
                file.transferTo(dest);
                paths.add(dest.toString());
            }
        } catch (IOException e) {
            // An IOException stops the loop; files already written stay on disk and no list is
            // returned.
            throw new UncheckedIOException(e);
        }
        return paths;
    }
}
