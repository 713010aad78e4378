-- 1
CREATE TABLE IF NOT EXISTS dim_contacts (id INT UNSIGNED NOT NULL AUTO_INCREMENT, uri VARCHAR(255) NOT NULL, pr DOUBLE, concept VARCHAR(255), label VARCHAR(255), label_conf DOUBLE, addresses TEXT,
caf DOUBLE, cbf DOUBLE, rf DOUBLE,
sent_sum INT, sent_to INT, sent_cc INT, sent_bcc INT, sent_max_by_user INT,
received_sum INT, received_to INT, received_cc INT, received_bcc INT, received_max_by_user INT,
occurrences_sum INT, occurrences_from INT, occurrences_sender INT, occurrences_to INT, occurrences_cc INT, occurrences_bcc INT, occurrences_max INT,
sender_count INT, receiver_count INT, exclusive_receiver INT,
PRIMARY KEY (id), KEY (uri)) DEFAULT CHARACTER SET = utf8;
