-- 流程分类
CREATE TABLE IF NOT EXISTS flow_category (
    category_id BIGINT PRIMARY KEY,
    name VARCHAR(64) NOT NULL,
    code VARCHAR(64),
    show_order INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 流程入口
CREATE TABLE IF NOT EXISTS flow_entry (
    entry_id BIGINT PRIMARY KEY,
    process_definition_name VARCHAR(128) NOT NULL,
    process_definition_key VARCHAR(128) NOT NULL UNIQUE,
    category_id BIGINT,
    main_entry_publish_id BIGINT,
    status INT NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 流程发布版本
CREATE TABLE IF NOT EXISTS flow_entry_publish (
    entry_publish_id BIGINT PRIMARY KEY,
    entry_id BIGINT NOT NULL,
    publish_version INT,
    active_status BOOLEAN,
    main_version BOOLEAN,
    init_task_info VARCHAR(1000)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 流程工单
CREATE TABLE IF NOT EXISTS flow_work_order (
    work_order_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    process_definition_key VARCHAR(128),
    process_definition_name VARCHAR(128),
    process_definition_id VARCHAR(64),
    process_instance_id VARCHAR(64) NOT NULL,
    business_key VARCHAR(64),
    flow_status INT,
    submit_username VARCHAR(64),
    create_time DATETIME,
    INDEX idx_flow_work_order_instance (process_instance_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 在线表单
CREATE TABLE IF NOT EXISTS online_form (
    form_id BIGINT PRIMARY KEY,
    form_name VARCHAR(128),
    datasource_id BIGINT NOT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 在线表单数据源
CREATE TABLE IF NOT EXISTS online_datasource (
    datasource_id BIGINT PRIMARY KEY,
    datasource_name VARCHAR(128),
    master_table_id BIGINT NOT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 在线表单数据表
CREATE TABLE IF NOT EXISTS online_table (
    table_id BIGINT PRIMARY KEY,
    table_name VARCHAR(64) NOT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 在线表单数据表字段
CREATE TABLE IF NOT EXISTS online_column (
    column_id BIGINT PRIMARY KEY,
    table_id BIGINT NOT NULL,
    column_name VARCHAR(64) NOT NULL,
    primary_key BOOLEAN NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 数据源主从表关联，relation_type 0 一对一，1 一对多
CREATE TABLE IF NOT EXISTS online_datasource_relation (
    relation_id BIGINT PRIMARY KEY,
    datasource_id BIGINT NOT NULL,
    relation_type INT NOT NULL,
    variable_name VARCHAR(64),
    master_column_id BIGINT,
    slave_table_id BIGINT,
    slave_column_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 以下为各流程的在线表单主表，apply_id 为业务键

-- 通讯费申请
CREATE TABLE IF NOT EXISTS online_communication_apply (
    apply_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    project_name VARCHAR(64),
    application_fee VARCHAR(32),
    remark VARCHAR(500),
    communication_id INT,
    cost_type VARCHAR(32)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 采购费申请
CREATE TABLE IF NOT EXISTS online_purchase_apply (
    apply_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    project_name VARCHAR(64),
    purchase_message TEXT,
    purchase_date DATETIME,
    create_user VARCHAR(32),
    purchase_id INT,
    cost_type VARCHAR(32)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 其他费用申请
CREATE TABLE IF NOT EXISTS online_rests_apply (
    apply_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    project_name VARCHAR(64),
    rests_message TEXT,
    total_money DECIMAL(18,2),
    create_date DATETIME,
    create_user VARCHAR(32),
    id INT,
    cost_type VARCHAR(32)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 交通费申请
CREATE TABLE IF NOT EXISTS online_traffic_expense_apply (
    apply_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    project_name VARCHAR(64),
    applicant VARCHAR(32),
    subject TEXT,
    total_money DECIMAL(18,2),
    id INT,
    cost_type VARCHAR(32)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 餐饮费申请
CREATE TABLE IF NOT EXISTS online_repast_expense_apply (
    apply_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    project_name VARCHAR(64),
    applicant VARCHAR(32),
    subject TEXT,
    total_money DECIMAL(18,2),
    id INT,
    cost_type VARCHAR(32)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 差旅费申请
CREATE TABLE IF NOT EXISTS online_travel_expense_apply (
    apply_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    project_name VARCHAR(64),
    applicant VARCHAR(32),
    subject TEXT,
    total_money DECIMAL(18,2),
    begin_time DATETIME,
    end_time DATETIME,
    start_site VARCHAR(128),
    end_site VARCHAR(128),
    accommodation_fee DECIMAL(18,2),
    accommodation_days INT,
    total_fee DECIMAL(18,2),
    accommodation_remark VARCHAR(500),
    accommodation_person VARCHAR(255),
    repast_fee DECIMAL(18,2),
    repast_remark VARCHAR(500),
    repast_person VARCHAR(255),
    id INT,
    cost_type VARCHAR(32)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 新建项目申请
CREATE TABLE IF NOT EXISTS online_project_add_apply (
    apply_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    project_name VARCHAR(128),
    project_stage VARCHAR(8),
    project_status VARCHAR(8),
    project_type VARCHAR(64),
    relevance_client VARCHAR(128),
    peoject_money DECIMAL(18,2),
    staff_cost DECIMAL(18,2),
    project_cost DECIMAL(18,2),
    total_cost DECIMAL(18,2),
    linkman_phone VARCHAR(32),
    project_principal VARCHAR(32),
    project_node VARCHAR(500),
    project_describe VARCHAR(1000),
    create_date DATETIME,
    project_id INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 新建任务申请
CREATE TABLE IF NOT EXISTS online_task_add_apply (
    apply_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    target_task VARCHAR(255),
    task_priority VARCHAR(32),
    task_participant VARCHAR(500),
    task_plan VARCHAR(64),
    task_creator VARCHAR(32),
    task_index VARCHAR(255),
    task_standard VARCHAR(500),
    task_statements VARCHAR(1000),
    project_id VARCHAR(32),
    create_date DATETIME,
    task_id INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
