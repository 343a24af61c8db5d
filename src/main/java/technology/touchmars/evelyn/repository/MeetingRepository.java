package technology.touchmars.evelyn.repository;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

import technology.touchmars.evelyn.model.Meeting;

public interface MeetingRepository extends JpaRepository<Meeting, Long> {

	Optional<Meeting> findByCode(String code);
	
	int countByCode(String code);
	
}
