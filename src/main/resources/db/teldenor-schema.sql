-- 项目、团队、任务与费用申请业务表（可重复执行）

CREATE TABLE IF NOT EXISTS project_info (
    project_id            INT AUTO_INCREMENT PRIMARY KEY,
    project_name          VARCHAR(255),
    project_stage         VARCHAR(8),
    project_status        VARCHAR(8),
    project_type          VARCHAR(64),
    relevance_client      VARCHAR(255),
    peoject_money         DECIMAL(16, 2),
    staff_cost            DECIMAL(16, 2),
    project_cost          DECIMAL(16, 2),
    total_cost            DECIMAL(16, 2),
    linkman_phone         VARCHAR(32),
    project_principal     VARCHAR(32),
    project_node          VARCHAR(255),
    project_describe      TEXT,
    create_date           DATETIME,
    flow_task_status      INT,
    process_instance_id   VARCHAR(64),
    process_definition_id VARCHAR(255),
    is_delete             VARCHAR(4) DEFAULT '1'
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS project_team_info (
    project_team_id   INT AUTO_INCREMENT PRIMARY KEY,
    project_id        VARCHAR(32),
    project_team_name VARCHAR(255),
    create_date       DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- project_team_id、user_id 为文本：原生查询按 List<String> 读取
CREATE TABLE IF NOT EXISTS relevance_project_info (
    id              INT AUTO_INCREMENT PRIMARY KEY,
    project_team_id VARCHAR(32),
    user_id         VARCHAR(32)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS task_info (
    task_id               INT AUTO_INCREMENT PRIMARY KEY,
    target_task           VARCHAR(255),
    task_status           VARCHAR(8),
    task_priority         VARCHAR(16),
    task_participant      VARCHAR(512),
    start_time            DATETIME,
    end_time              DATETIME,
    task_creator          VARCHAR(64),
    task_index            VARCHAR(255),
    task_standard         VARCHAR(1024),
    task_statements       TEXT,
    project_id            VARCHAR(32),
    create_date           DATETIME,
    is_delete             VARCHAR(4) DEFAULT '1',
    flow_task_status      INT,
    process_instance_id   VARCHAR(64),
    process_definition_id VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS cost_info (
    cost_id               INT AUTO_INCREMENT PRIMARY KEY,
    cost_type             VARCHAR(32),
    relevance_user        VARCHAR(64),
    project_name          VARCHAR(255),
    perform_amount        DECIMAL(16, 2),
    happen_date           DATETIME,
    payment_date          DATETIME,
    proposer              BIGINT,
    apply_cost_id         INT,
    process_instance_id   VARCHAR(64),
    process_definition_id VARCHAR(255),
    flow_task_status      INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS communication_info (
    communication_id INT AUTO_INCREMENT PRIMARY KEY,
    project_name     VARCHAR(255),
    application_fee  VARCHAR(64),
    remark           VARCHAR(1024),
    create_user      VARCHAR(32),
    total_money      DECIMAL(16, 2),
    create_date      DATETIME,
    end_date         DATETIME,
    create_time      DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS purchase_info (
    purchase_id      INT AUTO_INCREMENT PRIMARY KEY,
    project_name     VARCHAR(255),
    purchase_date    DATETIME,
    purchase_message TEXT,
    create_user      VARCHAR(32),
    total_money      DECIMAL(16, 2),
    create_time      DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS rests_info (
    rests_id      INT AUTO_INCREMENT PRIMARY KEY,
    project_name  VARCHAR(255),
    create_date   DATETIME,
    rests_message TEXT,
    create_user   VARCHAR(32),
    total_money   DECIMAL(16, 2),
    create_time   DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS traffic_expense (
    id           INT AUTO_INCREMENT PRIMARY KEY,
    project_name VARCHAR(255),
    applicant    VARCHAR(32),
    subject      TEXT,
    total_money  DECIMAL(16, 2),
    create_time  DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS repast_expense (
    id           INT AUTO_INCREMENT PRIMARY KEY,
    project_name VARCHAR(255),
    applicant    VARCHAR(32),
    subject      TEXT,
    total_money  DECIMAL(16, 2),
    create_time  DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS travel_expense (
    id                   INT AUTO_INCREMENT PRIMARY KEY,
    project_name         VARCHAR(255),
    applicant            VARCHAR(32),
    begin_time           DATETIME,
    end_time             DATETIME,
    start_site           VARCHAR(255),
    end_site             VARCHAR(255),
    subject              TEXT,
    accommodation_fee    DECIMAL(16, 2),
    accommodation_days   INT,
    total_fee            DECIMAL(16, 2),
    dormitory_invoice    VARCHAR(512),
    accommodation_remark VARCHAR(1024),
    accommodation_person VARCHAR(255),
    repast_fee           DECIMAL(16, 2),
    repast_remark        VARCHAR(1024),
    repast_invoice       VARCHAR(512),
    repast_person        VARCHAR(255),
    total_money          DECIMAL(16, 2),
    create_time          DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS accesory_info (
    accesory_id   INT AUTO_INCREMENT PRIMARY KEY,
    project_id    VARCHAR(32),
    accesory_name VARCHAR(255),
    accesory_url  VARCHAR(512),
    create_date   DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS project_audit_info (
    audit_id      INT AUTO_INCREMENT PRIMARY KEY,
    project_id    VARCHAR(32),
    audit_user    VARCHAR(32),
    audit_opinion VARCHAR(1024),
    audit_date    DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
